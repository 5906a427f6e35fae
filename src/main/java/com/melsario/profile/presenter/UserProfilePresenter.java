/*
 * Sends profile, follow, income, username, asset and push-token requests through UserGateway, and
 * routes each asynchronous result to a view that an earlier attachView call stored. Each
 * attachView overload overwrites only the fields it takes and leaves the others as they were, so a
 * view set for one screen stays until something replaces it. Request methods put "Bearer " in
 * front of both credentials, enqueue the Retrofit call, and in its callback call the success or
 * failure method of the matching view field. Callbacks read the field when the reply arrives, so
 * the result goes to whichever view is attached at that moment.
 */
package com.melsario.profile.presenter;

import com.melsario.activities.view.IIncomeView;
import com.melsario.auth.view.IUsernameAvailableView;
import com.melsario.follow.view.IFollowersView;
import com.melsario.follow.view.IFollowingView;
import com.melsario.follow.view.IPublicFollowing;
import com.melsario.interfaces.listeners.FollowListener;
import com.melsario.kingdom.gateway.UserGateway;
import com.melsario.kingdom.request.FcmRequest;
import com.melsario.kingdom.request.UserProfileRequest;
import com.melsario.kingdom.response.AssetResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.FavoriteResponse;
import com.melsario.kingdom.response.FollowersResponse;
import com.melsario.kingdom.response.FollowingResponse;
import com.melsario.kingdom.response.IncomeResponse;
import com.melsario.kingdom.response.UserProfileResponse;
import com.melsario.patch.view.IAssetView;
import com.melsario.profile.view.IPublicProfile;
import com.melsario.profile.view.IUpdateProfileView;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfilePresenter implements IUserProfilePresenter {

    /**
     * All view fields start null. Every callback that reports a result dereferences one of them,
     * so the matching attachView must run before that request's reply arrives.
     */
    IPublicProfile mPublicProfile;
    IUpdateProfileView mUpdateView;
    IIncomeView mIncomeView;
    FollowListener mFollowListener;
    IFollowingView iFollowingView;
    IFollowersView iFollowersView;
    IPublicFollowing iPublicFollowing;
    IUsernameAvailableView iUsernameAvailableView;
    /**
     * Assigned by field injection after the constructor has run; every request method sends its
     * call through it.
     */
    @Inject UserGateway userGateway;
    IAssetView iAssetView;

    /**
     * Has an empty body; userGateway is set only afterwards by the members injector, so a
     * presenter created with new and never injected has a null gateway.
     */
    @Inject
    UserProfilePresenter() {

    }
    @Override
    public void attachView(IUpdateProfileView iPublicProfile) {
        mUpdateView = iPublicProfile;
    }

    @Override
    public void attachView(IIncomeView iIncomeView) {
        mIncomeView = iIncomeView;
    }

    @Override
    public void attachView(IPublicProfile iPublicProfile) {
        mPublicProfile = iPublicProfile;
    }

    @Override
    public void attachView(FollowListener iFollowListener) {
        mFollowListener = iFollowListener;
    }

    /**
     * Sets three fields. iPublicFollowing and iFollowersView keep whatever earlier calls stored.
     */
    @Override
    public void attachView(IPublicProfile iPublicProfile, IFollowingView iFollowingView, FollowListener iFollowListener) {
        mPublicProfile = iPublicProfile;
        this.iFollowingView = iFollowingView;
        mFollowListener = iFollowListener;
    }

    @Override
    public void attachView(IPublicProfile iPublicProfile, IFollowingView iFollowingView, FollowListener iFollowListener, IPublicFollowing iPublicFollowing) {
        mPublicProfile = iPublicProfile;
        this.iFollowingView = iFollowingView;
        mFollowListener = iFollowListener;
        this.iPublicFollowing = iPublicFollowing;
    }

    @Override
    public void attachView(IFollowingView iFollowingView) {
        this.iFollowingView = iFollowingView;
    }

    @Override
    public void attachView(IFollowingView iFollowingView, IFollowersView iFollowersView) {
        this.iFollowingView = iFollowingView;
        this.iFollowersView = iFollowersView;
    }

    /**
     * Also replaces mUpdateView, so this overload and the single IUpdateProfileView overload share
     * one update view.
     */
    @Override
    public void attachView(IUpdateProfileView iPublicProfile, IUsernameAvailableView iUsernameAvailableView) {
        this.mUpdateView = iPublicProfile;
        this.iUsernameAvailableView = iUsernameAvailableView;
    }

    @Override
    public void attachView(IAssetView iAssetView){
        this.iAssetView = iAssetView;
    }


    /**
     * Builds a multipart request. It has an optional image part named imageFile that carries the
     * file's own name, a displayName part that is always built, and three text parts that stay
     * null when their argument is null.
     */
    @Override
    public void updateUserProfile(String userCredential, String idToken, File imageFile, String displayName, String bio, String website, String location) {
        MultipartBody.Part fileToUpload = null;

        if (null != imageFile){
            // OkHttp reads the file only when the body is written during sending, not at this
            // point.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            fileToUpload = MultipartBody.Part.createFormData("imageFile", imageFile.getName(), fileBody);
        }

        // Unlike the three fields below, displayName is not checked for null before it is wrapped.
        RequestBody body1 = RequestBody.create(MultipartBody.FORM, displayName);


        RequestBody body2 = null;
        if (bio != null)
            body2 = RequestBody.create(MultipartBody.FORM, bio);

        RequestBody body3 = null;
        if (website != null)
            body3 = RequestBody.create(MultipartBody.FORM, website);

        RequestBody body4 = null;
        if (location != null)
            body4 = RequestBody.create(MultipartBody.FORM, location);

        // Both values get the same prefix, so the token "abc" becomes "Bearer abc". Reassigning
        // the parameters leaves the caller's strings unchanged.
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        userGateway.updateUserProfile(userCredential, idToken, fileToUpload, body1, body2, body3, body4).enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful()) {
                    // Passes null instead of any data from the reply; the view learns only that
                    // the update succeeded.
                    mUpdateView.onUpdateSuccess(null);
                } else {
                    // Any non-2xx status ends up here, and so does a transport failure below; the
                    // view cannot tell the two apart.
                    mUpdateView.onUpdateFail();
                }

            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                mUpdateView.onUpdateFail();
            }
        });

    }

    @Override
    public void getIncome(String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // A 2xx reply passes the body's data field to mIncomeView. Both an error status and a
        // network failure call onGetIncomeFail.
        userGateway.getIncome(userCredential, idToken).enqueue(new Callback<IncomeResponse>() {
            @Override
            public void onResponse(Call<IncomeResponse> call, Response<IncomeResponse> response) {
                if (response.isSuccessful()) {
                    mIncomeView.onGetIncomeSuccess(response.body().data);
                } else {
                    mIncomeView.onGetIncomeFail();
                }

            }

            @Override
            public void onFailure(Call<IncomeResponse> call, Throwable t) {
                mIncomeView.onGetIncomeFail();
            }
        });

    }


    @Override
    public void getPublicProfile(String uid, String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // The uid is passed to the gateway unchanged; only the two credentials get the prefix.
        userGateway.getPublicProfile(uid, userCredential, idToken).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                if (response.isSuccessful()) {
                    mPublicProfile.onGetPublicProfileSuccess(response.body().data);
                } else {
                    mPublicProfile.onGetPublicProfileFail();
                }

            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {
                mPublicProfile.onGetPublicProfileFail();
            }
        });

    }

    @Override
    public void follow(String uid, String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // The uid is wrapped in a UserProfileRequest that is sent as the request object.
        userGateway.follow(new UserProfileRequest(uid), userCredential, idToken).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // onFollow fires only for a 2xx response. An error status reports nothing.
                if (response.isSuccessful()) {
                    mFollowListener.onFollow();
                }
            }

            // A transport failure is also ignored, so mFollowListener hears nothing when the
            // request never reaches the server.
            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void unfollow(String uid, String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        userGateway.unfollow(new UserProfileRequest(uid), userCredential, idToken).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Like follow: only a 2xx response reports onUnfollow, and an error status or a
                // failure reports nothing.
                if (response.isSuccessful()) {
                    mFollowListener.onUnfollow();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void getFollowing(String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // Delivers to iFollowingView. getFollowingByUid fills the same view, so whichever reply
        // arrives last is what that view shows.
        userGateway.getFollowing(userCredential, idToken).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {
                if (response.isSuccessful()) {
                    iFollowingView.onGetFollowingSuccess(response.body().data);
                } else {
                    iFollowingView.onGetFollowingFail();
                }

            }

            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {
                iFollowingView.onGetFollowingFail();
            }
        });

    }

    @Override
    public void getFollowers(String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // Reads iFollowersView, which only the two-view IFollowingView/IFollowersView overload
        // sets.
        userGateway.getFollowers(userCredential, idToken).enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call, Response<FollowersResponse> response) {
                if (response.isSuccessful()) {
                    iFollowersView.onGetFollowersSuccess(response.body().data);
                } else {
                    iFollowersView.onGetFollowersFail();
                }

            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                iFollowersView.onGetFollowersFail();
            }
        });

    }

    @Override
    public void getFollowingByUid(String userCredential, String idToken, String uid) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // Same handling as getFollowing, but it asks for the list of the given uid, which is
        // passed after the credentials.
        userGateway.getFollowingByUid(userCredential, idToken, uid).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {
                if (response.isSuccessful()) {
                    iFollowingView.onGetFollowingSuccess(response.body().data);
                } else {
                    iFollowingView.onGetFollowingFail();
                }

            }

            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {
                iFollowingView.onGetFollowingFail();
            }
        });

    }

    @Override
    public void getFollowersByUid(String userCredential, String idToken, String uid) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // Shares iFollowersView with getFollowers, so results for the signed-in user and for
        // another uid land in the same view.
        userGateway.getFollowersByUid(userCredential, idToken, uid).enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call, Response<FollowersResponse> response) {
                if (response.isSuccessful()) {
                    iFollowersView.onGetFollowersSuccess(response.body().data);
                } else {
                    iFollowersView.onGetFollowersFail();
                }

            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                iFollowersView.onGetFollowersFail();
            }
        });

    }

    @Override
    public void getFollowingFromPublicProfile(String userCredential, String idToken, String uid) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // Uses the same gateway call as getFollowingByUid and differs only in where the result
        // goes: iPublicFollowing, which only the four-argument attachView sets.
        userGateway.getFollowingByUid(userCredential, idToken, uid).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {
                if (response.isSuccessful()) {
                    iPublicFollowing.onGetPublicFollowingSuccess(response.body().data);
                } else {
                    iPublicFollowing.onGetPublicFollowingFail();
                }
            }

            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {
                iPublicFollowing.onGetPublicFollowingFail();
            }
        });

    }


    @Override
    public void getUserNameAvailable(String userCredential, String idToken, String username) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;

        userGateway.getUsernameAvailable(userCredential,idToken,username).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Only status 200 counts as available. For example, 204 or 409 both lead to
                // onUsernameNotAvailable, as does a network failure, so a dropped connection looks
                // the same as a taken name.
                if (response.code() == 200) {
                    iUsernameAvailableView.onUsernameAvailable();
                } else {
                    iUsernameAvailableView.onUsernameNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                iUsernameAvailableView.onUsernameNotAvailable();
            }
        });
    }

    @Override
    public void getAssets() {
        // Sends no credentials, so it needs no Bearer prefix.
        userGateway.getAssets().enqueue(new Callback<AssetResponse>() {
            @Override
            public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                if (response.isSuccessful()){
                    // Unlike the other handlers, this one reports a 2xx reply with no body as a
                    // failure instead of passing it on.
                    if (response.body() != null)
                        iAssetView.onGetAssetSuccess(response.body());
                    else
                        iAssetView.onGetAssetFail();
                }
                else
                    iAssetView.onGetAssetFail();
            }

            @Override
            public void onFailure(Call<AssetResponse> call, Throwable t) {
                iAssetView.onGetAssetFail();
            }
        });
    }

    @Override
    public void syncFcmToken(String fcmToken, String userCredential, String idToken) {
        userCredential = "Bearer " + userCredential;
        idToken = "Bearer " + idToken;
        // The push token travels as the request object, and the credentials go with it as prefixed
        // strings.
        FcmRequest request = new FcmRequest(fcmToken);

        // Both callbacks are empty, so the caller never learns whether the token was stored.
        userGateway.syncFcmToken(request, userCredential,idToken).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

            }
        });
    }
}
