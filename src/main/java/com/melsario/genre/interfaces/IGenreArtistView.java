/*
 * Callbacks a view implements to receive a genre's artists or a fetch error.
 */
package com.melsario.genre.interfaces;

import com.melsario.kingdom.model.Artist;

import java.util.List;

public interface IGenreArtistView {
    void onFetchArtistSuccess(List<Artist> artists);

    void onFetchError();
}
