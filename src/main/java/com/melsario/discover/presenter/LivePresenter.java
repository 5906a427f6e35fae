/*
 * Drives several live-streaming screens from one object. Each request method starts one
 * asynchronous LiveGateway call, and its Retrofit callback reports either success (with the body
 * or its data field) or failure to one view field. That field is set by the matching attachView
 * overload. The view fields are separate, so attaching one screen's view leaves the others alone,
 * but a view must be attached before its callback fires. Two methods turn raw tokens into "Bearer
 * " header values before calling the gateway, and endLive sends its request without reporting any
 * outcome.
 */
package com.melsario.discover.presenter;

import com.melsario.discover.view.ILiveHomeView;
import com.melsario.discover.view.ILiveSectionView;
import com.melsario.discover.view.ILiveUgcView;
import com.melsario.discover.view.ILiveView;
import com.melsario.kingdom.gateway.LiveGateway;
import com.melsario.kingdom.response.AvatarImagesResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.LiveRoomResponse;
import com.melsario.kingdom.response.LiveSessionResponse;
import com.melsario.kingdom.response.LiveV3Response;
import com.melsario.kingdom.response.UserInThisRoomResponse;
import com.melsario.live.view.IAvatarImagesView;
import com.melsario.live.view.ILiveSessionView;
import com.melsario.live.view.IUserInThisRoomView;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class LivePresenter implements ILivePresenter {

    /**
     * mView and mUgcView are always set together by the two-argument attachView and serve fetch
     * and fetchUgc respectively.
     */
    ILiveView mView;
    ILiveUgcView mUgcView;
    @Inject
    LiveGateway mGateway;
    ILiveHomeView iLiveHomeView;
    ILiveSectionView iLiveSectionView;
    /**
     * Both session overloads write this field, so the overload called last decides where
     * fetchLiveSession and fetchLiveUgcSession report.
     */
    ILiveSessionView mLiveSessionView;
    IUserInThisRoomView iUserInThisRoomView;
    /**
     * Serves getAvatarImages only; iUserInThisRoomView, used by getUserUserInThisRoom, is set only
     * by the two-view session overload.
     */
    IAvatarImagesView iAvatarImagesView;

    /**
     * Package-private; instances come from LivePresenter_Factory, which sets mGateway right after
     * construction.
     */
    @Inject
    LivePresenter() {
    }

    @Override
    public void attachView(ILiveView mView, ILiveUgcView ugcView) {
        this.mView = mView;
        this.mUgcView = ugcView;
    }

    @Override
    public void attachView(ILiveHomeView iLiveHomeView) {
        this.iLiveHomeView = iLiveHomeView;
    }

    @Override
    public void attachView(ILiveSectionView iLiveSectionView) {
        this.iLiveSectionView = iLiveSectionView;
    }

    @Override
    public void attachView(ILiveSessionView iLiveSessionView) {
        this.mLiveSessionView = iLiveSessionView;
    }

    @Override
    public void attachView(ILiveSessionView iLiveSessionView, IUserInThisRoomView iUserInThisRoomView) {
        this.mLiveSessionView = iLiveSessionView;
        this.iUserInThisRoomView = iUserInThisRoomView;
    }

    @Override
    public void attachView(IAvatarImagesView iAvatarImagesView) {
        this.iAvatarImagesView = iAvatarImagesView;
    }

    @Override
    public void fetch(int limit, int offset) {
        // "melsario" and "creator" choose which list getLiveV3 returns; fetch and fetchUgc differ
        // only in this string and the view they report to.
        mGateway.getLiveV3(limit, offset, "melsario").enqueue(new Callback<LiveV3Response>() {
            @Override
            public void onResponse(Call<LiveV3Response> call, Response<LiveV3Response> response) {
                // Non-2xx replies are reported as errors, and the body may be null on
                // success.
                if (response.isSuccessful()) {
                    mView.onFetchSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<LiveV3Response> call, Throwable t) {
                mView.onFetchError();
            }
        });
    }

    @Override
    public void fetchUgc(int limit, int offset) {
        // Same request as fetch but with "creator", reported to mUgcView; limit and offset pass
        // straight through, so the caller controls paging.
        mGateway.getLiveV3(limit, offset, "creator").enqueue(new Callback<LiveV3Response>() {
            @Override
            public void onResponse(Call<LiveV3Response> call, Response<LiveV3Response> response) {
                if (response.isSuccessful()) {
                    mUgcView.onFetchUgcSuccess(response.body());
                } else {
                    mUgcView.onFetchUgcError();
                }
            }

            @Override
            public void onFailure(Call<LiveV3Response> call, Throwable t) {
                mUgcView.onFetchUgcError();
            }
        });
    }

    @Override
    public void fetchHome(int limit, int offset) {
        mGateway.getLiveHome(limit,offset).enqueue(new Callback<LiveRoomResponse>() {
            @Override
            public void onResponse(Call<LiveRoomResponse> call, Response<LiveRoomResponse> response) {
                if (response.isSuccessful()) {
                    // The view receives only the body's data field, not the whole response.
                    iLiveHomeView.onFetchSuccess(response.body().data);
                } else {
                    iLiveHomeView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<LiveRoomResponse> call, Throwable t) {
                iLiveHomeView.onFetchError();
            }
        });
    }

    @Override
    public void fetchLiveSection(int limit, int offset, String sectionId, String filter) {
        // sectionId and filter are sent as given; this call and fetchHome both return
        // LiveRoomResponse, so both views receive the same data type.
        mGateway.getSectionLive(limit, offset, sectionId,filter).enqueue(new Callback<LiveRoomResponse>() {
            @Override
            public void onResponse(Call<LiveRoomResponse> call, Response<LiveRoomResponse> response) {
                // Like fetchHome, a non-2xx reply is reported as an error.
                if (response.isSuccessful()) {
                    iLiveSectionView.onFetchSuccess(response.body().data);
                }else{
                    iLiveSectionView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<LiveRoomResponse> call, Throwable t) {
                iLiveSectionView.onFetchError();
            }
        });
    }

    @Override
    public void fetchLiveSession(String sessionId) {
        // Sends only the session id, with no tokens; fetchLiveUgcSession reports to the same
        // mLiveSessionView after its authorized request.
        mGateway.getLiveSession(sessionId).enqueue(new Callback<LiveSessionResponse>() {
            @Override
            public void onResponse(Call<LiveSessionResponse> call, Response<LiveSessionResponse> response) {
                if(response.isSuccessful()){
                    mLiveSessionView.onFetchSuccess(response.body().data);
                }else{
                    mLiveSessionView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<LiveSessionResponse> call, Throwable t) {
                mLiveSessionView.onFetchError();
            }
        });
    }

    @Override
    public void fetchLiveUgcSession(String sessionId, String authToken, String clientToken, String bearer, String client) {
        // Raw tokens become header values here: a token "abc" is sent as "Bearer abc", while
        // bearer and client go through unchanged.
        String authTokenBearer = "Bearer " + authToken;
        String clientTokenBearer = "Bearer " + clientToken;
        mGateway.getLiveUgcSession(sessionId, authTokenBearer, clientTokenBearer, bearer, client).enqueue(new Callback<LiveSessionResponse>() {
            @Override
            public void onResponse(Call<LiveSessionResponse> call, Response<LiveSessionResponse> response) {
                if(response.isSuccessful()){
                    mLiveSessionView.onFetchSuccess(response.body().data);
                }else{
                    mLiveSessionView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<LiveSessionResponse> call, Throwable t) {
                mLiveSessionView.onFetchError();
            }
        });
    }

    @Override
    public void getAvatarImages() {
        mGateway.getAvatarImages().enqueue(new Callback<AvatarImagesResponse>() {
            @Override
            public void onResponse(Call<AvatarImagesResponse> call, Response<AvatarImagesResponse> response) {
                // A 2xx reply with an empty body counts as a failure here, so the view receives
                // data only from a non-null body.
                if (response.isSuccessful() && response.body() != null) {
                    iAvatarImagesView.onGotAvatarImagesSuccess(response.body().data);
                } else {
                    iAvatarImagesView.onGotAvatarImagesFail();
                }
            }

            @Override
            public void onFailure(Call<AvatarImagesResponse> call, Throwable t) {
                iAvatarImagesView.onGotAvatarImagesFail();
            }
        });
    }

    /**
     * Arguments arrive in ILivePresenter's order: the first is sent as the channel id, and the
     * other two are raw tokens that get the "Bearer " prefix.
     */
    @Override
    public void endLive(String channelId, String authTokenBearer, String clientTokenBearer) {
        String authTokenBearerString = "Bearer " + authTokenBearer;
        String clientTokenBearerString = "Bearer " + clientTokenBearer;
        mGateway.endLive(channelId, authTokenBearerString, clientTokenBearerString).enqueue(new Callback<DefaultResponse>() {
            // Both callbacks are empty, so no view learns whether ending the live session
            // succeeded or failed.
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void getUserUserInThisRoom(String roomId) {
        mGateway.getUserInThisRoom(roomId).enqueue(new Callback<UserInThisRoomResponse>() {
            @Override
            public void onResponse(Call<UserInThisRoomResponse> call, Response<UserInThisRoomResponse> response) {
                // Same rule as getAvatarImages: success needs a 2xx status and a non-null body;
                // otherwise, and on transport failure, onGetAudienceFail runs.
                if (response.isSuccessful() && response.body() != null) {
                    iUserInThisRoomView.onGetAudienceSuccess(response.body().data);
                } else {
                    iUserInThisRoomView.onGetAudienceFail();
                }
            }

            @Override
            public void onFailure(Call<UserInThisRoomResponse> call, Throwable t) {
                iUserInThisRoomView.onGetAudienceFail();
            }
        });
    }
}
