/*
 * Builds the My Music screen from two presenters: the injected FavoritePresenter loads the profile
 * header and syncs local favourites, and a RecentlyPlayedPresenter made here fills the recent
 * list. Both loads take the access and refresh tokens from PreferenceManager and answer through
 * the ILibraryView and IRecentlyPlayedView callbacks, which draw only while the fragment is added.
 * The header is reloaded when the edit profile screen returns RESULT_OK, and the recent list when
 * a playback event reports a loaded track. Click handlers only start activities or open
 * MyMusicBottomMenu, whose feedback and sign out choices come back through the listener methods.
 */
package com.melsario.favorite.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.MyMusicBottomMenu;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.activities.FeedbackActivity;
import com.melsario.activities.FollowListActivity;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.favorite.activity.SettingActivity;
import com.melsario.favorite.presenter.FavoritePresenter;
import com.melsario.favorite.presenter.RecentlyPlayedPresenter;
import com.melsario.favorite.view.ILibraryView;
import com.melsario.favorite.view.IRecentlyPlayedView;
import com.melsario.fragments.BaseFragment;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.model.UserProfile;
import com.melsario.profile.components.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * My Music tab: the signed-in user's profile header, the links to each kind of favourite, the
 * recently played songs, settings and the more menu (feedback, sign out).
 */
public class LibraryFragment extends BaseFragment implements ILibraryView, IRecentlyPlayedView,
        MyMusicBottomMenu.MyMusicBottomListener {

    /**
     * Tags the edit profile launch so that onActivityResult reloads the header only for that
     * result.
     */
    private static final int REQUEST_CODE_EDIT_PROFILE = 1;

    /**
     * The concrete presenter, so sign out can also call clearFavorite, which the interface lacks.
     */
    @Inject FavoritePresenter iFavoritePresenter;
    /**
     * Attached in onCreateView and used later only for logout.
     */
    @Inject IAuthPresenter iAuthPresenter;

    /**
     * Built by hand in onCreateView with this fragment as its view, not injected.
     */
    RecentlyPlayedPresenter mRecentlyPlayedPresenter;
    PreferenceManager mPrefManager;
    /**
     * Last profile drawn in the header; null until onLibraryLoaded gets one, and handed as-is to
     * the edit profile screen.
     */
    UserProfile mUserProfile;

    ImageView mImageAvatar;
    TextView mTextName;
    TextView mTextFollowerCount;
    TextView mTextFollowingCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);

        // Injection must come before the presenters are attached.
        UAMPApplication.getAppContext()
                .getDI()
                .inject(this);

        // Created before anything reads tokens from it: the two loads below and sign out all
        // depend on it.
        mPrefManager = new PreferenceManager(getContext());

        // Cast because this fragment is also an IFavoriteUserView, which has its own attachView.
        iFavoritePresenter.attachView(getContext(), (ILibraryView) this);
        iAuthPresenter.attachView();
        mRecentlyPlayedPresenter = new RecentlyPlayedPresenter(getContext(), this);

        // Assigned before loadUserProfile starts, so onLibraryLoaded finds them set.
        mImageAvatar = view.findViewById(R.id.image_avatar);
        mTextName = view.findViewById(R.id.text_name);
        mTextFollowerCount = view.findViewById(R.id.text_follower_count);
        mTextFollowingCount = view.findViewById(R.id.text_following_count);

        // A null profile (not loaded yet) makes the edit screen load it itself.
        view.findViewById(R.id.layout_profile).setOnClickListener(v ->
                startActivityForResult(EditProfileActivity.getStartIntent(getContext(), mUserProfile),
                        REQUEST_CODE_EDIT_PROFILE));

        // A null profile means the signed-in user's own followers and following.
        view.findViewById(R.id.layout_follow).setOnClickListener(v ->
                startActivity(FollowListActivity.Companion.startIntent(getContext(), null)));

        // The five favourite links open the same FavoriteByTypeActivity and differ only in which
        // start intent helper builds the intent.
        view.findViewById(R.id.text_songs).setOnClickListener(v ->
                startActivity(FavoriteByTypeActivity.getStartIntentTrack(getContext())));
        view.findViewById(R.id.text_albums).setOnClickListener(v ->
                startActivity(FavoriteByTypeActivity.getStartIntentAlbum(getContext())));
        view.findViewById(R.id.text_curated_playlists).setOnClickListener(v ->
                startActivity(FavoriteByTypeActivity.getStartIntentPlaylist(getContext())));
        view.findViewById(R.id.text_your_playlists).setOnClickListener(v ->
                startActivity(FavoriteByTypeActivity.getStartIntentUserPlaylist(getContext())));
        view.findViewById(R.id.text_creator_playlists).setOnClickListener(v ->
                startActivity(FavoriteByTypeActivity.getStartIntentCreatorPlaylist(getContext())));

        view.findViewById(R.id.text_settings).setOnClickListener(v ->
                startActivity(new Intent(getContext(), SettingActivity.class)));
        // The menu calls back onFeedbackClicked or onSignOutClicked, since this fragment is its
        // listener.
        view.findViewById(R.id.text_more).setOnClickListener(v ->
                new MyMusicBottomMenu(getActivity(), this).show());

        // Posts favourites saved while signed out, and fills in slugs missing on old local rows.
        iFavoritePresenter.syncFavorite();
        iFavoritePresenter.checkEmptySlug();

        // Both loads run on every onCreateView, so a recreated view fetches the header and the
        // recent list again.
        loadUserProfile();
        loadRecentlyPlayed();

        return view;
    }

    /**
     * Answers arrive in onLibraryLoaded or onLibraryLoadedFailure.
     */
    private void loadUserProfile() {
        iFavoritePresenter.getUserProfile(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    /**
     * Answers arrive in onFetchRecentlyPlayedSuccess or onFetchError.
     */
    private void loadRecentlyPlayed() {
        mRecentlyPlayedPresenter.getRecentlySong(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken());
    }

    /**
     * The edit screen returns RESULT_OK after a save, so the header is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request code, keeps the current header.
        if (requestCode == REQUEST_CODE_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            loadUserProfile();
        }
    }

    /**
     * A newly loaded track is a new entry in the recently played list, so the list is reloaded.
     */
    @Subscribe
    public void onEvent(String playbackStatus) {
        // Calling equals on the literal means a null status just falls through; every other status
        // is ignored.
        if ("PlaybackStatus_LOADED".equals(playbackStatus)) {
            loadRecentlyPlayed();
        }
    }

    @Override
    public void onLibraryLoaded(UserProfile data) {
        // The answer can arrive after the fragment has left its activity.
        if (isAdded() && data != null) {
            // Stored first so the next tap on the profile opens the editor with this profile.
            mUserProfile = data;
            mTextName.setText(data.getName());
            mTextFollowerCount.setText(Utility.prettyCount(data.getFollowerCount()));
            mTextFollowingCount.setText(Utility.prettyCount(data.getFollowingCount()));

            // Without avatar data an empty string, not null, is passed to the image loader.
            String avatar = data.getAvatarImage() != null ? data.getAvatarImage().large : "";
            ImageLoaderManager.getInstance().loadImageWithRoundedCorner(avatar, mImageAvatar);
        }
    }

    /**
     * A failed load leaves the header showing whatever it last drew.
     */
    @Override
    public void onLibraryLoadedFailure() {

    }

    @Override
    public void onFetchRecentlyPlayedSuccess(List<Track> data) {
        if (isAdded()) {
            // Replacing rather than adding keeps one RecentlyFragment in content_recently across
            // reloads. The list is copied into an ArrayList for newInstance, and
            // commitAllowingStateLoss lets a late answer commit after state is saved, at the cost
            // of the change being lost if that state is later restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_recently, RecentlyFragment.newInstance(new ArrayList<>(data)))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A failed fetch keeps the previous recent list, if any.
     */
    @Override
    public void onFetchError() {

    }

    @Override
    public void onFeedbackClicked() {
        startActivity(FeedbackActivity.getStartIntent(getContext()));
    }

    /**
     * Same steps as the logout in SettingActivity: tell the server, clear the login preferences
     * and the synced favourites, then BaseFragment.logOut stops the player and returns to the
     * launch screen. The tokens are read before the preferences are cleared.
     */
    @Override
    public void onSignOutClicked() {
        // The device UUID and the getMelnevexId value are sent with both tokens.
        iAuthPresenter.logout(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken(),
                Utility.getUUID(getContext()), mPrefManager.getMelnevexId());
        mPrefManager.clearWithoutIsSkip();
        iFavoritePresenter.clearFavorite();
        logOut();
    }
}
