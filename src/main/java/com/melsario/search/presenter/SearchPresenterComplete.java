/*
 * Turns search requests into asynchronous gateway calls and reports each outcome to the attached
 * view. Every method prefixes both tokens with "Bearer " and enqueues one Retrofit call. On a 2xx
 * reply it converts the body into a Search, stamps it with the requested keyword and passes it to
 * onSearchSuccessful; a non-2xx reply or a transport failure calls onSearchFailure instead. The
 * gateway arrives by field injection and the view by a constructor or attachView; both must be set
 * before a search runs and its reply arrives. All searches share one view, so concurrent searches
 * report to it in whatever order their replies come back.
 */
package com.melsario.search.presenter;

import com.melsario.kingdom.SporeParcelUtils;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.model.Search;
import com.melsario.kingdom.response.search.SearchResponse;
import com.melsario.search.view.ISearchView;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class SearchPresenterComplete implements ISearchPresenter {

    /**
     * Set by field injection, not by either constructor, so a presenter built with only the view
     * constructor has no gateway until something injects this field.
     */
    @Inject
    SearchGateway mGateway;
    /**
     * Read inside each callback at reply time, not captured when the request starts, so calling
     * attachView with a new view sends the replies of searches already in flight to the new view.
     */
    private ISearchView mView;

    /**
     * Sets only the view; the gateway must still be injected before any search method is called.
     */
    public SearchPresenterComplete(ISearchView view) {
        mView = view;
    }

    /**
     * Used by the injector; the view stays unset, so attachView must run before the first search
     * reply is delivered.
     */
    @Inject
    public SearchPresenterComplete() {
    }

    @Override
    public void attachView(ISearchView view) {
        mView = view;
    }

    /**
     * Per-category result counts for the combined search only; every one is 4, so the overview
     * request asks for four items of each of the six kinds.
     */
    private static final int ARG_ALBUM_LIMIT = 4;
    private static final int ARG_ARTIST_LIMIT = 4;
    private static final int ARG_SONG_LIMIT = 4;
    private static final int ARG_PLAYLIST_LIMIT = 4;
    private static final int ARG_CREATOR_PLAYLIST_LIMIT = 4;
    private static final int ARG_USER_PROFILE_LIMIT = 4;

    @Override
    public void searchByKeyword(final String keyword, String privateAccessToken, String authorization) {
        // Both tokens get the same prefix, so privateAccessToken "abc" becomes the header "Bearer
        // abc"; a null token becomes the text "Bearer null" through string concatenation.
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        // The limits are passed in the gateway's parameter order, where playlist comes before
        // song, which differs from the order in which the constants are declared above.
        mGateway.searchByKeyword(keyword, ARG_ALBUM_LIMIT, ARG_ARTIST_LIMIT, ARG_PLAYLIST_LIMIT, ARG_SONG_LIMIT, ARG_CREATOR_PLAYLIST_LIMIT, ARG_USER_PROFILE_LIMIT, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        // isSuccessful is true only for HTTP codes 200 to 299, so a completed call
                        // with any other status still goes to the failure branch.
                        if (response.isSuccessful()) {
                            // The keyword is captured by the anonymous callback, which is why the
                            // parameter is final; it is attached after conversion so the view
                            // receives it together with the results.
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        // Reached when no HTTP reply was obtained, such as a network error or a
                        // body that could not be read, and the view gets the same failure signal
                        // as for a non-2xx status.
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchAlbumByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchAlbumByKeyword(keyword, "album", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchArtistByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchArtistByKeyword(keyword, "artist", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchSongByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchSongByKeyword(keyword, "song", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchPlaylistByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchPlaylistByKeyword(keyword, "playlist", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchCreatorPlaylistByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchCreatorPlaylistByKeyword(keyword, "creator_playlist", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchUserProfileByKeyword(final String keyword, String type, int limit, int page, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchUserProfileByKeyword(keyword, "user_profile", limit, page, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

    @Override
    public void searchAddSongToPlaylist(final String keyword, String privateAccessToken, String authorization) {
        final String authTokenHeader = "Bearer " + privateAccessToken;
        final String authHeader = "Bearer " + authorization;
        mGateway.searchCoreByKeyword(keyword, 1, 10, 1, 1, authTokenHeader, authHeader)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful()) {
                            Search search = SporeParcelUtils.toSpore(response.body(), Search.class);
                            search.setKeyword(keyword);
                            mView.onSearchSuccessful(search);
                        } else {
                            mView.onSearchFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        mView.onSearchFailure();
                    }
                });
    }

}
