/*
 * Receives the outcome of IArtistSimilarPresenter.fetchArtist, and the success list may be null.
 */
package com.melsario.artist.view;

import com.melsario.kingdom.model.Artist;

import java.util.List;

/**
 * Callbacks for the artists similar to one artist.
 */
public interface IArtistSimilarView {
    void onFetchArtistSimilarSuccess(List<Artist> similarArtistList);

    void onFetchError();
}
