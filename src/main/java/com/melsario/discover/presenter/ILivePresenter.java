/*
 * Contract for a presenter that serves several live-streaming screens from one object. Each
 * request method reports to the view set by the matching attachView overload. The overloads differ
 * only in parameter types, so the type a caller passes decides which view slot is filled. The
 * limit and offset arguments page through lists.
 */
package com.melsario.discover.presenter;

import com.melsario.discover.view.ILiveHomeView;
import com.melsario.discover.view.ILiveSectionView;
import com.melsario.discover.view.ILiveUgcView;
import com.melsario.discover.view.ILiveView;
import com.melsario.live.view.IAvatarImagesView;
import com.melsario.live.view.ILiveSessionView;
import com.melsario.live.view.IUserInThisRoomView;

public interface ILivePresenter {

    void fetch(int limit, int offset);

    void fetchUgc(int limit, int offset);

    void fetchHome(int limit, int offset);

    void fetchLiveSection(int limit, int offset, String section, String filter);

    void fetchLiveSession(String sessionId);

    /**
     * authToken and clientToken are raw tokens, because the implementation adds the "Bearer "
     * prefix itself; bearer and client are passed through unchanged.
     */
    void fetchLiveUgcSession(String sessionId,String authToken,String clientToken,String bearer,String client);

    void getAvatarImages();

    /**
     * In LivePresenter the first argument is sent as the channel id and the other two get a
     * "Bearer " prefix, so callers pass raw tokens.
     */
    void endLive(String token, String bearer, String client);

    void getUserUserInThisRoom(String id);

    void attachView(ILiveView iLiveView,ILiveUgcView iLiveUgcView);

    void attachView(ILiveHomeView iLiveHomeView);

    void attachView(ILiveSectionView iLiveSectionView);

    void attachView(ILiveSessionView iLiveSessionView);

    /**
     * Sets the session view and the audience view together: fetchLiveSession reports to the first
     * and getUserUserInThisRoom to the second.
     */
    void attachView(ILiveSessionView iLiveSessionView,IUserInThisRoomView iUserInThisRoomView);

    void attachView(IAvatarImagesView iAvatarImagesView);

}
