/*
 * Contract for fetching one genre radio by its genre and radio slugs, and for binding the view.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreRadioSongView;

public interface IGenreRadioSongPresenter {
    void getGenreRadioSong(String genreSlug, String radioSlug);

    void attachView(IGenreRadioSongView view);
}
