/*
 * Shows one of several favorite lists in a single activity, choosing the list from a boolean flag
 * in the launch intent. Each category factory sets exactly one flag. onCreate tests the flags in a
 * fixed order, then sets the toolbar title, the header drawable and the matching fragment in the
 * container. An intent with no flag, such as the one from getStartIntent, falls through to the
 * songs title and the track fragment. FavoriteByTypeActivity_ViewBinding assigns the header
 * drawables.
 */
package com.melsario.favorite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindDrawable;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.favorite.components.CreatorPlaylistFragment;
import com.melsario.favorite.components.FavoriteAlbumFragment;
import com.melsario.favorite.components.FavoriteCreatorPlaylistFragment;
import com.melsario.favorite.components.FavoritePlaylistFragment;
import com.melsario.favorite.components.FavoriteTrackFragment;

public class FavoriteByTypeActivity extends BasePlayerActivity {

    /**
     * Intent extra keys, each used as a boolean flag; onCreate treats a missing key as false.
     */
    private static final String BUNDLE_FAVORITE_TYPE_TRACK = "favorite_by_type:track";
    private static final String BUNDLE_FAVORITE_TYPE_PLAYLIST = "favorite_by_type:playlist";
    private static final String BUNDLE_FAVORITE_TYPE_ALBUM = "favorite_by_type:album";
    private static final String BUNDLE_FAVORITE_TYPE_USER_PLAYLIST = "favorite_by_type:user_playlist";
    private static final String BUNDLE_FAVORITE_TYPE_CREATOR_PLAYLIST = "favorite_by_type:creator_playlist";

    /**
     * Header icons, assigned by FavoriteByTypeActivity_ViewBinding from the same drawable
     * resources.
     */
    @BindDrawable(R.drawable.ic_song_header)
    Drawable mIconTrack;

    @BindDrawable(R.drawable.ic_album_header)
    Drawable mIconAlbum;

    @BindDrawable(R.drawable.ic_playlist_header)
    Drawable mIconPlaylist;

    @BindDrawable(R.drawable.ic_playlist_your_header)
    Drawable mIconUserPlaylist;

    @BindDrawable(R.drawable.ic_melsario_playlist_header)
    Drawable mIconMelsarioPlaylist;

    /**
     * Filled in onCreate by id lookup; findViewById leaves them null if the current content view
     * has no such ids.
     */
    RelativeLayout mPlayBar;
    View mOfflineBar;
    /**
     * Compared against localized titles in onStart to choose a tracking screen name.
     */
    String mTitle;

    /**
     * Each category factory builds an explicit intent with exactly one true flag, so onCreate
     * takes a single branch. For example, getStartIntentAlbum makes hasExtrasAlbum true and leaves
     * every earlier check false.
     */
    public static Intent getStartIntentTrack(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FAVORITE_TYPE_TRACK, true);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getStartIntentPlaylist(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FAVORITE_TYPE_PLAYLIST, true);
        intent.putExtras(bundle);
        return intent;
    }

   public static Intent getStartIntentAlbum(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FAVORITE_TYPE_ALBUM, true);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getStartIntentUserPlaylist(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FAVORITE_TYPE_USER_PLAYLIST, true);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getStartIntentCreatorPlaylist(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FAVORITE_TYPE_CREATOR_PLAYLIST, true);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Adds no extras, so getIntent().getExtras() returns null in onCreate, every flag check
     * returns false, and the final else branch runs.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, FavoriteByTypeActivity.class);
        return intent;
    }

    /**
     * Acts on the first true flag in the order track, playlist, album, user playlist, creator
     * playlist, so if several flags were set only the earliest counts. Each branch sets the title,
     * the header icon and the fragment together.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPlayBar = findViewById(R.id.layout_button);
        mOfflineBar = findViewById(R.id.offline_bar);

        // Null when the intent has no extras; each check below returns false in that case.
        final Bundle extras = getIntent().getExtras();

        if (hasExtrasTrack(extras)) {
            setToolbar(getString(R.string.title_mymusic_songs));
            setImageDrawable(mIconTrack);
            replaceTrackFragment();
        }
        else if (hasExtrasPlaylist(extras)) {
            setToolbar(getString(R.string.title_mymusic_melsario_playlists));
            setImageDrawable(mIconMelsarioPlaylist);
            replacePlaylistFragment();
        }
        else if (hasExtrasAlbum(extras)) {
            setToolbar(getString(R.string.title_mymusic_albums));
            setImageDrawable(mIconAlbum);
            replaceAlbumFragment();
        }
        else if (isUserPlaylist(extras)) {
            setToolbar(getString(R.string.title_mymusic_your_playlists));
            setImageDrawable(mIconUserPlaylist);
            replaceUserPlaylistFragment();
        }
        else if (isCreatorPlaylist(extras)) {
            setToolbar(getString(R.string.title_mymusic_creator_playlists));
            setImageDrawable(mIconPlaylist);
            replaceCreatorPlaylistFragment();
        }
        else {
            setToolbar(getString(R.string.title_mymusic_songs));
            setImageDrawable(mIconTrack);
            replaceOfflineFragment();
        }
    }

    /**
     * Screen names are matched against the localized titles, so only the songs, melsario playlist
     * and album titles send a tracking event; the user and creator playlist screens send none.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // No screen event is sent while mTitle is null.
        if (mTitle != null) {
            if (mTitle.equals(getString(R.string.title_mymusic_songs))) {
                SimpleTracker.startActivityWithScreen(this, "My Music : Song");
            }
            else if (mTitle.equals(getString(R.string.title_mymusic_melsario_playlists))) {
                SimpleTracker.startActivityWithScreen(this, "My Music : Playlist");
            }
            else if (mTitle.equals(getString(R.string.title_mymusic_albums))) {
                SimpleTracker.startActivityWithScreen(this, "My Music : Album");
            }
        }
    }

    /**
     * Installs mToolbar as the action bar with a back icon whose click hides the soft keyboard and
     * then finishes the activity. The title is passed to setToolbarTitle with an empty second
     * argument.
     */
    private void setToolbar(String title) {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener( v -> {
            Utility.hideSoftKeyboard(this);
            finish();
        });
        setToolbarTitle(title, "");
    }

    /**
     * Each flag reader returns false for a null bundle or an absent key, because Bundle.getBoolean
     * defaults to false.
     */
    private boolean hasExtrasTrack(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(BUNDLE_FAVORITE_TYPE_TRACK);
        }
        return false;
    }

    private boolean hasExtrasPlaylist(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(BUNDLE_FAVORITE_TYPE_PLAYLIST);
        }
        return false;
    }

    private boolean hasExtrasAlbum(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(BUNDLE_FAVORITE_TYPE_ALBUM);
        }
        return false;
    }

    private boolean isUserPlaylist(Bundle bundle) {
        if (bundle != null) {
            return bundle.getBoolean(BUNDLE_FAVORITE_TYPE_USER_PLAYLIST);
        }
        return false;
    }

    private boolean isCreatorPlaylist(Bundle bundle) {
        if (bundle != null){
            return bundle.getBoolean(BUNDLE_FAVORITE_TYPE_CREATOR_PLAYLIST);
        }
        return false;
    }

    /**
     * Shows FavoriteTrackFragment, the same fragment as replaceTrackFragment, for the case with no
     * flag.
     */
    private void replaceOfflineFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FavoriteTrackFragment.newInstance()).commit();
    }

    /**
     * Each replace call swaps out whatever is in R.id.container, so only one list fragment is
     * shown at a time. commit schedules the change rather than applying it at once.
     */
    private void replaceTrackFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FavoriteTrackFragment.newInstance()).commit();
    }

    private void replacePlaylistFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FavoritePlaylistFragment.newInstance()).commit();
    }

    private void replaceAlbumFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FavoriteAlbumFragment.newInstance()).commit();
    }

    /**
     * The user playlist case shows a CreatorPlaylistFragment built with its no-argument
     * constructor.
     */
    private void replaceUserPlaylistFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CreatorPlaylistFragment()).commit();
    }

    /**
     * The creator playlist case shows FavoriteCreatorPlaylistFragment, also built directly with
     * its constructor.
     */
    private void replaceCreatorPlaylistFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FavoriteCreatorPlaylistFragment()).commit();
    }
}
