/*
 * Callbacks a view implements to receive one GenreRadio or a fetch error.
 */
package com.melsario.genre.interfaces;

import com.melsario.kingdom.model.GenreRadio;

public interface IGenreRadioSongView {
    void onFetchRadioSongSuccess(GenreRadio radio);

    void onFetchError();
}
