/*
 * ArtistPresenter calls only the Artist overload of onComplete and onError; the Search overload is
 * called elsewhere.
 */
package com.melsario.artist.view;

import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Search;

/**
 * Callbacks for one artist; the artist is non-null on success.
 */
public interface IArtistView {
    void onComplete(Artist result);

    void onComplete(Search result);

    void onError();
}
