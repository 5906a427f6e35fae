/*
 * Contract for fetching a genre's radios by slug and binding the view that receives them.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreRadioView;

public interface IGenreRadioPresenter {
    void fetchRadio(String slug);

    void attachView(IGenreRadioView view);

}
