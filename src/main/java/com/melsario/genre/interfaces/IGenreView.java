/*
 * Callbacks for the genre list; GenrePresenter calls the success method only with a non-empty
 * list.
 */
package com.melsario.genre.interfaces;

import com.melsario.kingdom.model.Genre;

import java.util.List;

public interface IGenreView {
    void onFetchGenreSuccess(List<Genre> genres);

    void onFetchError();
}
