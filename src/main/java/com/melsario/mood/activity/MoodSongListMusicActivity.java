/*
 * Shows a titled list of tracks for a mood inside the player base screen. All setup runs only when
 * the intent has extras. Views are bound, and the title falls back to the app name. On first
 * creation a MoodSongListFragment is added with the track list. The player event subscription has
 * an empty body, so player events change nothing here.
 */
package com.melsario.mood.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.kingdom.model.Track;
import com.melsario.mood.MoodIntent;
import com.melsario.mood.fragment.MoodSongListFragment;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MoodSongListMusicActivity extends BasePlayerActivity {
    @BindView(R.id.container) View mContainer;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Key for a Track parcelable read into mMood; the title and the track list use MoodIntent's
     * keys instead.
     */
    public static final String ARG_MOOD = "moods";

    Unbinder mUnbinder;

    String mTitle;
    /**
     * Holds a Track, not a Mood, read from the ARG_MOOD extra.
     */
    Track mMood;

    //###############################################
    //  LIFE CYCLE
    //###############################################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            mMood = args.getParcelable(ARG_MOOD);
            mUnbinder = ButterKnife.bind(this);

            // A missing title extra falls back to the app name, so both the toolbar and the
            // tracking label get a value.
            mTitle = getIntent().getStringExtra(MoodIntent.ARG_TITLE) != null ? getIntent().getStringExtra(
                    MoodIntent.ARG_TITLE) : getString(R.string.app_name);

            setTitle(mTitle);
            // The toolbar gets its title before it is installed as the action bar.
            setSupportActionBar(mToolbar);

            ArrayList<Track> musics = getIntent().getParcelableArrayListExtra(MoodIntent.ARG_MUSICS);

            // With no track list extra, no fragment is added and the container stays empty.
            if (musics != null && savedInstanceState == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Uses add, not replace, with a tag so the fragment can be found by tag later, and
                // only on first creation; a recreated activity keeps the restored fragment.
                ft.add(com.melsario.R.id.container, MoodSongListFragment.newInstance(musics, mTitle),
                        MoodSongListFragment.TAG);
                ft.commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivityWithScreen(this,
                LabelBuilder.buildLabelBrowse("Mood Song", mTitle));
    }

    /**
     * Takes a String, so this is an overload next to Activity's setTitle, not an override. It
     * writes straight to the toolbar.
     */
    private void setTitle(final String title) {
        mToolbar.setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    //###############################################
    //  EVENT BUS
    //###############################################
    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
    }
}
