/*
 * Shows the playlists for a mood under a title, reusing BaseSquareListFragment in its playlist
 * form with the string "mood". getStartIntent copies the given list into an ArrayList for the
 * bundle. onCreate reads both extras back, sets the toolbar title and replaces the container. The
 * title is kept in a field so onStart, which runs after onCreate, can label the tracked screen
 * with it.
 */
package com.melsario.mood.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melsario.LabelBuilder;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.Playlist;
import com.google.android.material.R;

import java.util.ArrayList;
import java.util.List;

public class MoodPlaylistActivity extends BasePlayerActivity {

    private static final String BUNDLE_PLAYLIST_TITLE = "mood_playlist:title";
    private static final String BUNDLE_PLAYLIST_LIST = "mood_playlist:list";

    /**
     * Filled by initial and read by onStart for the tracking label.
     */
    String mTitle;

    public static Intent getStartIntent(Context context, String title, List<Playlist> playlist) {
        Intent intent = new Intent(context, MoodPlaylistActivity.class);
        Bundle args = new Bundle();
        args.putString(BUNDLE_PLAYLIST_TITLE, title);
        // Copying lets callers pass any List, such as an unmodifiable one, since
        // putParcelableArrayList accepts only an ArrayList.
        args.putParcelableArrayList(BUNDLE_PLAYLIST_LIST, new ArrayList<>(playlist));
        intent.putExtras(args);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        if (hasExtra(bundle)) {
            initial(bundle);
        }
    }

    private boolean hasExtra(final Bundle bundle) {
        // Both the title and the playlist list must be present; otherwise nothing beyond the base
        // screen is shown.
        return bundle != null
                && bundle.getString(BUNDLE_PLAYLIST_TITLE) != null
                && bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST) != null;
    }

    private void initial(final Bundle bundle) {
        mTitle = bundle.getString(BUNDLE_PLAYLIST_TITLE);
        ArrayList<Playlist> playlist = bundle.getParcelableArrayList(BUNDLE_PLAYLIST_LIST);

        this.setToolbarTitle(mTitle, "");
        replaceFragment(playlist);
    }

    private void replaceFragment(ArrayList<Playlist> playlist) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BaseSquareListFragment.newPlaylistInstance(playlist, "mood"))
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivityWithScreen(this, LabelBuilder.buildLabelBrowse("Mood Playlist", mTitle));
    }
}
