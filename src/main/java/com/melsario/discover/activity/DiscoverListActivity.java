/*
 * Shows a track list for one discover category, chosen by a string key passed in the launching
 * intent. getStartIntent packs the key and the tracks. onCreate unpacks them only when both are
 * present, then sets the header icon and title, shows the list fragment, and prepares a
 * ListFactoryFragment with placement values. Each key-based getter compares mKey with fixed key
 * strings; unknown keys fall back to empty strings or null. When the player service reports it is
 * connected and has no playlist, the stored tracks are handed to it with the same placement
 * values.
 */
package com.melsario.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import butterknife.BindDrawable;
import butterknife.BindString;

import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BaseTrackListActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.kingdom.model.Track;
import com.melsario.player.PlayerServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DiscoverListActivity extends BaseTrackListActivity {

    public static final String BUNDLE_KEY        = "discover_list:key";
    public static final String BUNDLE_TRACK_LIST = "discover_list:track_list";

    /**
     * These fields are package-visible so that DiscoverListActivity_ViewBinding in this package
     * can assign the drawable and strings.
     */
    @BindDrawable(R.drawable.ic_trophy_header)           Drawable mIconTop;
    @BindString(R.string.title_discover_chart)      String mTitleChartMessage;
    @BindString(R.string.title_discover_trending)   String mTitleTrendingMessage;
    @BindString(R.string.title_discover_mr)         String mTitleMrMessage;
    @BindString(R.string.title_artist_top_song)     String mTitleTopSongMessage;

    String mKey;
    List   mTrackList;
    List   mShuffleList;

    ListFactoryFragment mListFactoryFragment;

    /**
     * The list is cast to ArrayList for putParcelableArrayList, so callers must pass an ArrayList
     * whose elements are Parcelable, or the cast fails.
     */
    public static Intent getStartIntent(Context context, String key, List trackList) {
        Intent intent = new Intent(context, DiscoverListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, key);
        bundle.putParcelableArrayList(BUNDLE_TRACK_LIST, (ArrayList) trackList);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // If the key or the list is missing, initial is skipped, so mKey, mTrackList and
        // mListFactoryFragment stay null.
        if (hasExtras(extras)) {
            initial(extras);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackingScreen();
    }

    @Override
    protected void onShuffleAll() {
        // Keeps the shuffled order the helper fragment returns, then logs a "Shuffle All" event
        // labelled with the current title.
        mShuffleList = mListFactoryFragment.onShuffleAll();
        sentActionEvent("Shuffle All", getDiscoverTitle());
    }


    @Subscribe
    public void onEvent(PlayerServiceEvent event) {
        // The playlist is built only after the service is connected and only when none is ready,
        // so an existing playlist is left in place.
        if ("PlayerServiceEvent_CONNECTED".equals(event.status) && !mPlayer.isPlaylistReady()) {
            mPlayer.buildPlaylist(mTrackList, getTrackCountId(), getTrackCountPlacement(), getTrackCountCampaign(), "");
        }
    }


    private void initial(Bundle extras) {
        mKey = extras.getString(BUNDLE_KEY);
        mTrackList = extras.getParcelableArrayList(BUNDLE_TRACK_LIST);

        // init ui
        setImageDrawable(getDiscoverDrawable());
        setToolbarTitle(getDiscoverTitle(), getDiscoverDescription());
        replaceFragment(mKey, mTrackList);
        setTrackList();
    }

    private void trackingScreen() {
        // Only three keys send a screen name; "top_song:key" and any other key send nothing.
        if ("trending:key".equals(mKey)) {
            SimpleTracker.startActivityWithScreen(this, "Trending");
        } else if ("chart:key".equals(mKey)) {
            SimpleTracker.startActivityWithScreen(this, "Chart");
        } else if ("mr:key".equals(mKey)) {
            SimpleTracker.startActivityWithScreen(this, "Music Recommend");
        }
    }

    /**
     * The key picks the title; for example, "chart:key" yields the chart title, and an
     * unrecognised key yields "".
     */
    String getDiscoverTitle() {
        if ("trending:key".equals(mKey)) {
            return mTitleTrendingMessage;
        } else if ("chart:key".equals(mKey)) {
            return mTitleChartMessage;
        } else if ("mr:key".equals(mKey)) {
            return mTitleMrMessage;
        } else if ("top_song:key".equals(mKey)) {
            return mTitleTopSongMessage;
        } else {
            return "";
        }
    }

    String getDiscoverDescription() {
        if ("chart:key".equals(mKey)) {
            return getString(R.string.title_most_popular);
        } else {
            return "";
        }
    }

    /**
     * For "top_song:key" the id is the first track's artist slug, so that list must hold at least
     * one element and it must be a Track.
     */
    String getTrackCountId() {
        if ("top_song:key".equals(mKey)) {
            return ((Track) mTrackList.get(0)).getArtist().getSlug();
        } else {
            return "";
        }
    }

    String getTrackCountPlacement() {
        if ("chart:key".equals(mKey)) {
            return "Chart";
        } else if ("top_song:key".equals(mKey)) {
            return "Top Songs";
        } else {
            return "";
        }
    }

    String getTrackCountCampaign() {
        if ("top_song:key".equals(mKey)) {
            return ((Track) mTrackList.get(0)).getArtist().getName();
        } else {
            return "";
        }
    }

    /**
     * All four known keys give the same trophy icon; any other key gives null.
     */
    Drawable getDiscoverDrawable() {
        if ("trending:key".equals(mKey)) {
            return mIconTop;
        } else if ("chart:key".equals(mKey)) {
            return mIconTop;
        } else if ("mr:key".equals(mKey)) {
            return mIconTop;
        } else if ("top_song:key".equals(mKey)) {
            return mIconTop;
        } else {
            return null;
        }
    }

    /**
     * The bundle, its key string and its track list must all be non-null for the screen to
     * initialise.
     */
    boolean hasExtras(Bundle bundle) {
        return (bundle != null)
                && (bundle.getString(BUNDLE_KEY) != null)
                && (bundle.getParcelableArrayList(BUNDLE_TRACK_LIST) != null);
    }

    private void replaceFragment(String key, List trackList) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, BaseTrackListFragment.newInstance(key, trackList))
                .commit();
    }

    private void sentActionEvent(String action, String label) {
        // Every event goes under the "Discover" category with a value of 0.
        SimpleTracker.sendEvent(this, "Discover", action, label, 0L);
    }

    private void setTrackList() {
        // The helper fragment is created but not added through a transaction here. It holds the
        // list, the placement values and the player that onShuffleAll relies on.
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setPlacementId(getTrackCountId());
        mListFactoryFragment.setPlacementSource(getTrackCountPlacement());
        mListFactoryFragment.setPlacementCampaign(getTrackCountCampaign());
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

}
