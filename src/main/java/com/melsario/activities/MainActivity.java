/*
 * Hosts the three main tabs as fragments stacked in one container and switches them by hiding and
 * showing instead of replacing. On first creation it makes and adds the fragments; after
 * recreation it finds them by tag. It reacts to the start-offline intent extra, runs the
 * offline-track migration, and may show the once-a-day promotion dialog. Bus events about playback
 * reveal the mini player.
 */
package com.melsario.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.browse.components.BrowseFragment;
import com.melsario.discover.fragment.DiscoverFragment;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.favorite.components.LibraryFragment;
import com.melsario.offline.OfflinePresenter;
import com.melsario.tracker.ITrackerScreenView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen: the Home, Browse and My Music tabs above the tab bar, with the mini player shown
 * once something plays. The three tab fragments are added once and only shown or hidden, so each
 * keeps its state while another tab is open.
 */
public class MainActivity extends BaseActivity implements BandleDialog.OnDialogListener {

    /**
     * Intent extra key; set only by getStartIntentWithStartOffline and read only on first
     * creation.
     */
    private static final String BUNDLE_START_OFFLINE = "main:start_offline";

    /**
     * The tags let the restored fragments be found again after the activity is recreated.
     */
    private static final String TAG_HOME = "main:home";
    private static final String TAG_BROWSE = "main:browse";
    private static final String TAG_MY_MUSIC = "main:my_music";
    private static final String TAG_BANDLE = "main:bandle";

    /**
     * Tab positions, in the order of the tab items in activity_main.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_BROWSE = 1;
    private static final int TAB_MY_MUSIC = 2;

    /**
     * The promotion pop-up is shown at most once in this interval (one day), until the user
     * ticks "do not show again".
     */
    private static final long BANDLE_SHOW_INTERVAL = 24L * 60L * 60L * 1000L;

    /**
     * Views and fragments are all assigned in onCreate, and the fragments must be non-null before
     * showTab runs.
     */
    TabLayout mTabLayout;
    View mContainer;

    DiscoverFragment mDiscoverFragment;
    BrowseFragment mBrowseFragment;
    LibraryFragment mLibraryFragment;

    PreferenceManager mPrefManager;

    /**
     * Opens the main screen on My Music and from there the offline songs, the list that
     * FavoriteByTypeActivity shows for an intent without a type. CLEAR_TOP brings back the main
     * screen already in the task instead of stacking a second one.
     */
    public static Intent getStartIntentWithStartOffline(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(BUNDLE_START_OFFLINE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabLayout = findViewById(R.id.tab_layout);
        mContainer = findViewById(R.id.container);
        mPrefManager = new PreferenceManager(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A saved state means the fragment manager has already restored the three fragments, so
        // adding new ones would stack duplicates.
        if (savedInstanceState == null) {
            mDiscoverFragment = DiscoverFragment.newInstance();
            mBrowseFragment = BrowseFragment.newInstance();
            mLibraryFragment = new LibraryFragment();

            // All three go into the same container at once; showTab then decides which one is
            // visible.
            fragmentManager.beginTransaction()
                    .add(R.id.layout_main_content, mDiscoverFragment, TAG_HOME)
                    .add(R.id.layout_main_content, mBrowseFragment, TAG_BROWSE)
                    .add(R.id.layout_main_content, mLibraryFragment, TAG_MY_MUSIC)
                    .commit();
        } else {
            // Restored by the fragment manager; looked up so the tabs switch the same instances.
            mDiscoverFragment = (DiscoverFragment) fragmentManager.findFragmentByTag(TAG_HOME);
            mBrowseFragment = (BrowseFragment) fragmentManager.findFragmentByTag(TAG_BROWSE);
            mLibraryFragment = (LibraryFragment) fragmentManager.findFragmentByTag(TAG_MY_MUSIC);
            // A pop-up still open is restored without its listener, which its buttons need.
            BandleDialog bandleDialog = (BandleDialog) fragmentManager.findFragmentByTag(TAG_BANDLE);
            if (bandleDialog != null) {
                bandleDialog.setListener(this);
            }
        }

        // Only selection matters; unselecting and reselecting a tab change nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Only on the first creation, so a recreated screen does not open the offline songs again.
        if (savedInstanceState == null && getIntent().getBooleanExtra(BUNDLE_START_OFFLINE, false)) {
            // Selecting the tab runs the listener above, which shows My Music.
            mTabLayout.getTabAt(TAB_MY_MUSIC).select();
            // The offline list opens on top of the main screen, so going back returns to My Music.
            startActivity(FavoriteByTypeActivity.getStartIntent(this));
        } else {
            // On a normal start this is tab 0, Home; after recreation it is the tab the TabLayout
            // had selected.
            showTab(mTabLayout.getSelectedTabPosition());
        }

        // Offline rows saved by older versions get their created date and url filled in.
        new OfflinePresenter().migrateOfflineTrack();

        // Runs after the tabs are set up, so the dialog opens over a screen that already shows its
        // content.
        showBandleDialog();
    }

    /**
     * Shows the fragment of the given tab and hides the other two. The Home fragment sends its
     * banner impressions only while its tab is selected.
     */
    private void showTab(int position) {
        // Any position other than Browse or My Music falls back to Home.
        Fragment selected;
        if (position == TAB_BROWSE) {
            selected = mBrowseFragment;
        } else if (position == TAB_MY_MUSIC) {
            selected = mLibraryFragment;
        } else {
            selected = mDiscoverFragment;
        }

        // Hiding all three and then showing one works whichever tab was visible before, with no
        // need to track it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mDiscoverFragment);
        transaction.hide(mBrowseFragment);
        transaction.hide(mLibraryFragment);
        transaction.show(selected);
        transaction.commit();

        mDiscoverFragment.setSelected(position == TAB_HOME);

        // Only fragments that implement ITrackerScreenView record a screen hit on selection.
        if (selected instanceof ITrackerScreenView) {
            ((ITrackerScreenView) selected).hit();
        }
    }

    /**
     * The pop-up is skipped for good once "do not show again" was ticked, and otherwise shown
     * once per BANDLE_SHOW_INTERVAL; both preferences are cleared on logout.
     */
    private void showBandleDialog() {
        if (mPrefManager.getIsSkipBandle()) {
            return;
        }

        long now = System.currentTimeMillis();
        // Example: shown 23 hours ago gives 82,800,000 ms, under the 86,400,000 ms interval, so
        // nothing is shown.
        if (now - mPrefManager.getBandleShowTime() < BANDLE_SHOW_INTERVAL) {
            return;
        }

        // The time is saved before the dialog opens, so a recreated screen running onCreate again
        // does not show a second copy.
        mPrefManager.setBandleShowTime(now);

        BandleDialog dialog = new BandleDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), TAG_BANDLE);
    }

    @Override
    public void onDoNotShowAgainClicked() {
        // Once set, showBandleDialog returns at its first check on every later start.
        mPrefManager.setIsSkipBandle(true);
    }

    /**
     * The dialog has already closed itself; nothing in the app names what to play.
     */
    @Override
    public void onPlayNowClicked() {
    }

    /**
     * Reveals the mini player once playback is loaded, playing or paused; no event hides it.
     */
    @Subscribe
    public void onEvent(String status) {
        // Other statuses are ignored, so the mini player stays visible once revealed.
        switch (status) {
            case "PlaybackStatus_LOADED":
            case "PlaybackStatus_PLAYING":
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
