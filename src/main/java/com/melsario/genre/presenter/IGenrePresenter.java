/*
 * Contract for loading genres and binding the IGenreView that receives them.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreView;

public interface IGenrePresenter {
    void fetchGenre();

    void attachView(IGenreView view);
}
