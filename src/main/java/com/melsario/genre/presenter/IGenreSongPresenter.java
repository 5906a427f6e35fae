/*
 * Contract for fetching a genre's tracks by slug, plainly or at random, and for binding the view.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreSongView;

public interface IGenreSongPresenter {
    void fetchSong(String slug);

    void fetchSongRandom(String slug);

    void attachView(IGenreSongView view);

}
