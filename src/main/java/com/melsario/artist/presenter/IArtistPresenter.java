/*
 * Implemented by ArtistPresenter, which reports asynchronously to the attached IArtistView.
 */
package com.melsario.artist.presenter;

import com.melsario.artist.view.IArtistView;

/**
 * Loads one artist by slug; the view must be attached before getArtist.
 */
public interface IArtistPresenter {
    void getArtist(String slug);

    void attachView(IArtistView view);
}
