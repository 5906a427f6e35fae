/*
 * Describes a presenter that serves the profile, follow, income, username and asset screens.
 * Callers first hand their views or listeners to one of the attachView overloads, then start a
 * request. Every request method returns void, so results come back only through those attached
 * objects. Most requests take a user credential and an ID token as two separate strings, while
 * getAssets takes none. Overloads that take several views set them all in one call, so a single
 * screen can receive results from several kinds of request.
 */
package com.melsario.profile.presenter;

import com.melsario.activities.view.IIncomeView;
import com.melsario.auth.view.IUsernameAvailableView;
import com.melsario.follow.view.IFollowersView;
import com.melsario.follow.view.IFollowingView;
import com.melsario.follow.view.IPublicFollowing;
import com.melsario.interfaces.listeners.FollowListener;
import com.melsario.patch.view.IAssetView;
import com.melsario.profile.view.IPublicProfile;
import com.melsario.profile.view.IUpdateProfileView;

import java.io.File;

public interface IUserProfilePresenter {

    public void attachView(IPublicProfile iPublicProfile);

    public void attachView(IUpdateProfileView iPublicProfile);

    public void attachView(IUpdateProfileView iPublicProfile, IUsernameAvailableView iUsernameAvailableView);

    public void attachView(IIncomeView iIncomeView);

    public void attachView(FollowListener iFollowListener);

    public void attachView(IPublicProfile iPublicProfile, IFollowingView iFollowingView, FollowListener iFollowListener);

    public void attachView(IPublicProfile iPublicProfile, IFollowingView iFollowingView, FollowListener iFollowListener, IPublicFollowing iPublicFollowing);

    public void attachView(IFollowingView iFollowingView);

    public void attachView(IFollowingView iFollowingView, IFollowersView iFollowersView);

    public void attachView(IAssetView iAssetView);

    /**
     * In the implementation shown, imageFile, bio and the two link or place fields may be null and
     * are then left out, while displayName is always turned into a request part.
     */
    public void updateUserProfile(String userCredential,String idToken,File imageFile, String displayName, String bio, String location, String website);

    public void getIncome(String userCredential,String idToken);

    public void getPublicProfile(String uid, String userCredential,String idToken);

    public void follow(String uid, String userCredential,String idToken);

    public void unfollow(String uid, String userCredential,String idToken);

    public void getFollowing(String userCredential,String idToken);

    public void getFollowers(String userCredential,String idToken);

    public void getFollowingByUid(String userCredential,String idToken, String uid);

    public void getFollowersByUid(String userCredential,String idToken, String uid);

    /**
     * Reports to the IPublicFollowing view from the four-view overload, not to the IFollowingView
     * that the other following requests use.
     */
    public void getFollowingFromPublicProfile(String userCredential,String idToken, String uid);

    /**
     * Its answer goes to the IUsernameAvailableView supplied through the two-argument
     * IUpdateProfileView overload.
     */
    public void getUserNameAvailable(String userCredential,String idToken, String username);

    public void getAssets();

    void syncFcmToken(String fcmToken, String userCredential, String idToken);

}
