/*
 * Implemented by ArtistSimilarPresenter, where the slug names the source artist and results arrive
 * asynchronously.
 */
package com.melsario.artist.presenter;

import com.melsario.artist.view.IArtistSimilarView;

/**
 * Loads the artists similar to the artist with the given slug; the view must be attached first.
 */
public interface IArtistSimilarPresenter {
    void fetchArtist(String slug);

    void attachView(IArtistSimilarView view);
}
