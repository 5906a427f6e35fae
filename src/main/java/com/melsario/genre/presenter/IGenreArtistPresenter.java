/*
 * Operations a genre artist presenter offers: fetching a genre's artists by slug, in the default
 * order or one of four sort orders, and binding the view that gets the results.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreArtistView;

public interface IGenreArtistPresenter {
    void fetchArtist(String slug);

    void fetchArtistSortByNewest(String slug);

    void fetchArtistSortByPopular(String slug);

    void fetchArtistSortByAlphabetUp(String slug);

    void fetchArtistSortByAlphabetDown(String slug);

    void attachView(IGenreArtistView view);
}
