/*
 * Turns playlist actions into asynchronous calls on the injected gateway and reports each outcome
 * to a view registered through one of the attachView overloads. Each method that takes tokens
 * prefixes both the access and refresh token with "Bearer ", builds the gateway call, enqueues it,
 * and maps a 2xx response to the view's success method; a non-2xx status and a transport failure
 * both go to the same fail method. The seven view fields are shared by all requests, so an
 * attachView overload covering a request's view must run before that request's callback fires, and
 * a later attach replaces the earlier view.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.CreatorPlaylistGateway;
import com.melsario.kingdom.request.AddSongRequest;
import com.melsario.kingdom.request.FavoritePlaylistRequest;
import com.melsario.kingdom.response.CreatorPlaylistListResponse;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.playlist.view.IAddPlaylistView;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistFavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.ICreatorPlaylistUnfavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistView;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class CreatorPlaylistPresenter implements ICreatorPlaylistPresenter {
    /**
     * Dagger builds the presenter with the empty constructor and only then sets this
     * package-private field, so no request method can run before injection has finished.
     */
    @Inject
    CreatorPlaylistGateway creatorPlaylistGateway;

    /**
     * Set by three attachView overloads; read only by the getPlaylistByPlaylistId and
     * getPublicPlaylist callbacks.
     */
    private ICreatorPlaylistView mUserPlaylistView;
    /**
     * Shared by four list loads (by user, favorites, newest, public by user), and onLoadedSuccess
     * carries only the data, so the view cannot tell from the callback which request produced it.
     */
    private ICreatorPlaylistListView mUserPlaylistListView;
    /**
     * Set by five attachView overloads; deletePlaylist and deleteSongInPlaylist both report here
     * through the same two methods.
     */
    private ICreatorPlaylistDeleteView mUserPlaylistDeleteView;
    /**
     * Receives results of both addPlaylist and updatePlaylist.
     */
    private IAddPlaylistView mAddPlaylistView;
    /**
     * Read only by the addSongToPlaylist callbacks.
     */
    private IAddSongToPlaylistView mAddSongToPlaylistView;
    /**
     * This and the unfavorite view are set only by the four-argument attachView overload.
     */
    private ICreatorPlaylistFavoriteView mFavoriteView;
    private ICreatorPlaylistUnfavoriteView mUnfavoriteView;

    /**
     * Does nothing itself; the gateway is supplied afterwards by field injection.
     */
    @Inject
    public CreatorPlaylistPresenter() {
    }

    @Override
    public void addPlaylist(File art, String title, String detail, String tags, String coverId, boolean privateFlag, String access, String refresh) {

        // Stays null when art is null, and that null is passed to the gateway as the image part.
        MultipartBody.Part image = null;
        if (art != null) {
            RequestBody imageRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), art);
            // The part is named "file" and carries the file's own name as its filename, so for a
            // file cover.jpg the form entry is file=cover.jpg.
            image = MultipartBody.Part.createFormData("file", art.getName(), imageRequestBody);
        }
        // Each text field becomes a body with the MultipartBody.FORM media type so it travels as a
        // plain form part beside the image.
        RequestBody titleRequestType = RequestBody.create(MultipartBody.FORM, title);
        RequestBody detailRequestType = RequestBody.create(MultipartBody.FORM, detail);
        RequestBody coverIdRequestType = RequestBody.create(MultipartBody.FORM, coverId);
        RequestBody tagsRequestType = RequestBody.create(MultipartBody.FORM, tags);
        // Plain concatenation: access "abc" becomes "Bearer abc", and a null access becomes
        // "Bearer null".
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // The gateway's argument order (image, title, privateFlag, tags, coverId, detail, tokens)
        // differs from this method's parameter order, so keep the positions aligned when editing
        // either side.
        Call<CreatorPlaylistResponse> call = creatorPlaylistGateway.addPlaylist(image, titleRequestType, privateFlag, tagsRequestType, coverIdRequestType, detailRequestType, accessToken, refreshToken);
        // enqueue returns at once; the outcome arrives later in exactly one of the two callbacks
        // below.
        call.enqueue(new Callback<CreatorPlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistResponse> call, Response<CreatorPlaylistResponse> response) {
                if (response.isSuccessful()) {
                    // Passes the parsed response body to the view, unlike updatePlaylist which
                    // reports success with null.
                    mAddPlaylistView.onAddPlaylistSuccess(response.body());
                } else {
                    // A non-2xx status is reported without its error body.
                    mAddPlaylistView.onAddPlaylistFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistResponse> call, Throwable t) {
                // Network or parsing failures end in the same fail call as an HTTP error, so the
                // view cannot tell them apart.
                mAddPlaylistView.onAddPlaylistFail();
            }
        });
    }

    @Override
    public void updatePlaylist(String id, File art, String title, String detail, String tags, boolean privateFlag, String access, String refresh) {

        // Built the same way as in addPlaylist, but there is no coverId field and the playlist id
        // goes to the gateway as a separate argument.
        MultipartBody.Part image = null;
        if (art != null) {
            RequestBody imageRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), art);
            image = MultipartBody.Part.createFormData("file", art.getName(), imageRequestBody);
        }
        RequestBody titleRequestType = RequestBody.create(MultipartBody.FORM, title);
        RequestBody detailRequestType = RequestBody.create(MultipartBody.FORM, detail);
        RequestBody tagsRequestType = RequestBody.create(MultipartBody.FORM, tags);
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // Argument order here is image, title, detail, privateFlag, tags, then tokens, which again
        // differs from this method's parameters.
        Call<CreatorPlaylistResponse> call = creatorPlaylistGateway.updatePlaylist(id, image, titleRequestType, detailRequestType, privateFlag,tagsRequestType,  accessToken, refreshToken);
        call.enqueue(new Callback<CreatorPlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistResponse> call, Response<CreatorPlaylistResponse> response) {
                if (response.isSuccessful()) {
                    // Reuses the add-playlist view with a null body, so that view's success
                    // handler has to accept null.
                    mAddPlaylistView.onAddPlaylistSuccess(null);
                } else {
                    mAddPlaylistView.onAddPlaylistFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistResponse> call, Throwable t) {
                mAddPlaylistView.onAddPlaylistFail();
            }
        });
    }

    @Override
    public void addSongToPlaylist(int songId, String id, String access, String refresh) {
        // The body carries the int song id and the playlist id string; the tokens travel
        // separately.
        AddSongRequest addSongRequest = new AddSongRequest(songId, id);
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        Call<CreatorPlaylistResponse> call = creatorPlaylistGateway.addSongToPlaylist(addSongRequest, accessToken, refreshToken);
        call.enqueue(new Callback<CreatorPlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistResponse> call, Response<CreatorPlaylistResponse> response) {
                if (response.isSuccessful()) {
                    // The response body is not forwarded; the view gets null on success.
                    mAddSongToPlaylistView.onSuccess(null);
                } else {
                    mAddSongToPlaylistView.onFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistResponse> call, Throwable t) {
                mAddSongToPlaylistView.onFail();
            }
        });
    }

    @Override
    public void getPlaylistByPlaylistId(String id, String access, String refresh) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // Single-playlist load; the result goes to the same view and methods as getPublicPlaylist.
        Call<CreatorPlaylistResponse> call = creatorPlaylistGateway.getPlaylistByPlaylistId(id, accessToken, refreshToken);
        call.enqueue(new Callback<CreatorPlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistResponse> call, Response<CreatorPlaylistResponse> response) {
                if (response.isSuccessful()) {
                    // Only the body's data field reaches the view.
                    mUserPlaylistView.onCreatorPlaylistLoaded(response.body().data);
                } else {
                    mUserPlaylistView.onCreatorPlaylistLoadedError();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistResponse> call, Throwable t) {
                mUserPlaylistView.onCreatorPlaylistLoadedError();
            }
        });
    }

    /**
     * A non-2xx response or a transport failure calls onLoadedFail.
     */
    @Override
    public void getPlaylistByUserId(String access, String refresh, int page, int per_page) {
        // Takes no user id: only the tokens, page and per_page reach the gateway, the paging
        // values unchanged.
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        Call<CreatorPlaylistListResponse> call = creatorPlaylistGateway.getPlaylistByUser(accessToken, refreshToken, page, per_page);
        call.enqueue(new Callback<CreatorPlaylistListResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistListResponse> call, Response<CreatorPlaylistListResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistListView.onLoadedSuccess(response.body().data);
                } else {
                    mUserPlaylistListView.onLoadedFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistListResponse> call, Throwable t) {
                mUserPlaylistListView.onLoadedFail();
            }
        });
    }

    /**
     * Same handling as getPlaylistByUserId: an HTTP error status calls onLoadedFail.
     */
    @Override
    public void getPlaylistByFavorite(String access, String refresh) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // No paging parameters are sent for the favorites list.
        Call<CreatorPlaylistListResponse> call = creatorPlaylistGateway.getPlaylistByFavorite(accessToken, refreshToken);
        call.enqueue(new Callback<CreatorPlaylistListResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistListResponse> call, Response<CreatorPlaylistListResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistListView.onLoadedSuccess(response.body().data);
                } else {
                    mUserPlaylistListView.onLoadedFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistListResponse> call, Throwable t) {
                mUserPlaylistListView.onLoadedFail();
            }
        });
    }

    @Override
    public void getPublicPlaylist(String id, String access, String refresh) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // The id is passed straight through as the gateway's first argument.
        Call<CreatorPlaylistResponse> call = creatorPlaylistGateway.getPublicPlaylist(id, accessToken, refreshToken);
        call.enqueue(new Callback<CreatorPlaylistResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistResponse> call, Response<CreatorPlaylistResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistView.onCreatorPlaylistLoaded(response.body().data);
                } else {
                    mUserPlaylistView.onCreatorPlaylistLoadedError();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistResponse> call, Throwable t) {
                mUserPlaylistView.onCreatorPlaylistLoadedError();
            }
        });
    }

    /**
     * The fixed slug value that getNewestPlaylist passes to the gateway on every call.
     */
    private static String SLUG_LATEST = "latest";

    /**
     * Needs no tokens; an HTTP error status calls onLoadedFail.
     */
    @Override
    public void getNewestPlaylist(int page, int per_page) {
        // Arguments go in the order page, per_page, slug; no tokens are built or sent.
        Call<CreatorPlaylistListResponse> call = creatorPlaylistGateway.getNewestPlaylist(page, per_page, SLUG_LATEST);
        call.enqueue(new Callback<CreatorPlaylistListResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistListResponse> call, Response<CreatorPlaylistListResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistListView.onLoadedSuccess(response.body().data);
                } else {
                    mUserPlaylistListView.onLoadedFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistListResponse> call, Throwable t) {
                mUserPlaylistListView.onLoadedFail();
            }
        });
    }

    /**
     * As in the other list loads, an HTTP error status here calls onLoadedFail.
     */
    @Override
    public void getPublicPlaylistByUserId(String access, String refresh, String id) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // Unlike the parameter list, the gateway takes the tokens first and the id last.
        Call<CreatorPlaylistListResponse> call = creatorPlaylistGateway.getPublicPlaylistByUserId(accessToken, refreshToken, id);
        call.enqueue(new Callback<CreatorPlaylistListResponse>() {
            @Override
            public void onResponse(Call<CreatorPlaylistListResponse> call, Response<CreatorPlaylistListResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistListView.onLoadedSuccess(response.body().data);
                } else {
                    mUserPlaylistListView.onLoadedFail();
                }
            }

            @Override
            public void onFailure(Call<CreatorPlaylistListResponse> call, Throwable t) {
                mUserPlaylistListView.onLoadedFail();
            }
        });
    }

    /**
     * onDeletedSuccess fires only for a 2xx response; error statuses and transport failures
     * report failure.
     */
    @Override
    public void deletePlaylist(String id, String access, String refresh) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // The DefaultResponse body is never read; only the status decides which delete callback
        // runs.
        Call<DefaultResponse> call = creatorPlaylistGateway.deletePlaylist(id, accessToken, refreshToken);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistDeleteView.onDeletedSuccess();
                } else {
                    mUserPlaylistDeleteView.onDeletedFail();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                mUserPlaylistDeleteView.onDeletedFail();
            }
        });
    }

    @Override
    public void deleteSongInPlaylist(String id, String songId, String access, String refresh) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // Reports through the same delete view as deletePlaylist, so a view attached for both
        // cannot tell from the callback which delete finished.
        Call<DefaultResponse> call = creatorPlaylistGateway.deleteSongInPlaylist(id, songId, accessToken, refreshToken);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    mUserPlaylistDeleteView.onDeletedSuccess();
                } else {
                    mUserPlaylistDeleteView.onDeletedFail();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                mUserPlaylistDeleteView.onDeletedFail();
            }
        });
    }

    /**
     * Sends the int id with the platform tag "android"; only a 2xx response counts as success.
     */
    @Override
    public void favoritePlaylist(String access, String refresh, String slug, int id) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        FavoritePlaylistRequest request = new FavoritePlaylistRequest(id, "android");
        // The slug goes to the gateway on its own, while the request body holds only the int id
        // and the platform tag.
        Call<DefaultResponse> call = creatorPlaylistGateway.favoriteCreatorPlaylist(accessToken, refreshToken, slug,request);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    mFavoriteView.onFavoriteSuccess();
                } else {
                    mFavoriteView.onFavoriteFail();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                mFavoriteView.onFavoriteFail();
            }
        });
    }

    @Override
    public void unFavoritePlaylist(String access, String refresh, String slug, int id) {
        String accessToken = "Bearer " + access;
        String refreshToken = "Bearer " + refresh;
        // Builds the same request body as favoritePlaylist; only the gateway method and the view
        // receiving the result differ.
        FavoritePlaylistRequest request = new FavoritePlaylistRequest(id, "android");
        Call<DefaultResponse> call = creatorPlaylistGateway.unfavoriteCreatorPlaylist(accessToken, refreshToken, slug,request);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    mUnfavoriteView.onUnfavoriteSuccess();
                } else {
                    mUnfavoriteView.onUnfavoriteFail();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport failures report the same way as an HTTP error status.
                mUnfavoriteView.onUnfavoriteFail();
            }
        });
    }

    /**
     * Each overload overwrites only the fields for its own view types and leaves the rest, so
     * views from an earlier attach stay registered.
     */
    @Override
    public void attachView(IAddPlaylistView view) {
        this.mAddPlaylistView = view;
    }

    @Override
    public void attachView(IAddSongToPlaylistView view) {
        this.mAddSongToPlaylistView = view;
    }

    @Override
    public void attachView(IAddPlaylistView view, IAddSongToPlaylistView view2) {
        // Covers both views used by addPlaylist, updatePlaylist and addSongToPlaylist.
        this.mAddPlaylistView = view;
        this.mAddSongToPlaylistView = view2;
    }

    @Override
    public void attachView(IAddSongToPlaylistView view2, ICreatorPlaylistDeleteView view3) {
        this.mAddSongToPlaylistView = view2;
        this.mUserPlaylistDeleteView = view3;
    }

    @Override
    public void attachView(ICreatorPlaylistListView view) {
        this.mUserPlaylistListView = view;
    }

    @Override
    public void attachView(ICreatorPlaylistListView view, ICreatorPlaylistDeleteView view2) {
        // Lets one screen load lists and delete playlists or songs through a single attach.
        this.mUserPlaylistListView = view;
        this.mUserPlaylistDeleteView = view2;
    }

    @Override
    public void attachView(ICreatorPlaylistView view) {
        this.mUserPlaylistView = view;
    }


    @Override
    public void attachView(ICreatorPlaylistView view, ICreatorPlaylistDeleteView view2) {
        // Leaves the favorite and unfavorite views as they were.
        this.mUserPlaylistView = view;
        this.mUserPlaylistDeleteView = view2;
    }

    /**
     * The only overload that sets the favorite and unfavorite views, so it must be called before
     * favoritePlaylist or unFavoritePlaylist completes.
     */
    @Override
    public void attachView(ICreatorPlaylistView view, ICreatorPlaylistDeleteView view2, ICreatorPlaylistFavoriteView view3, ICreatorPlaylistUnfavoriteView view4) {
        this.mUserPlaylistView = view;
        this.mUserPlaylistDeleteView = view2;
        this.mFavoriteView = view3;
        this.mUnfavoriteView = view4;
    }

    @Override
    public void attachView(ICreatorPlaylistDeleteView view) {
        this.mUserPlaylistDeleteView = view;
    }


}
