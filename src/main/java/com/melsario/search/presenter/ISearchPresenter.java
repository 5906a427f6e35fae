/*
 * Declares the search operations a presenter offers to a view. attachView supplies the view that
 * receives every result. The combined search and searchAddSongToPlaylist take only a keyword and
 * two raw tokens. Each category search also takes a type, a page size and a page number.
 */
package com.melsario.search.presenter;

import com.melsario.search.view.ISearchView;

public interface ISearchPresenter {

    void attachView(ISearchView view);

    void searchByKeyword(String keyword, String privateAccessToken, String authorization);

    void searchAlbumByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchArtistByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchSongByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchPlaylistByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchCreatorPlaylistByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchUserProfileByKeyword(String keyword, String type, int limit, int page, String privateAccessToken, String authorization);

    void searchAddSongToPlaylist(String keyword, String privateAccessToken, String authorization);

}
