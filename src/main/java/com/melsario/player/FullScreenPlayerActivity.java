/*
 * Full-screen player that attaches an ExoPlayer view to the player service's exoPlayer, shows the
 * current track's title, artist and cover, and offers a swipeable pager over the service's tracks.
 * onCreate must get a service from PlayerManager or it finishes; after that it builds the track
 * list, then the header, then the pager, all from the service's track map and the player's current
 * window index. Plain string events from the event bus switch the play and pause buttons and
 * refresh the header when a track loads. Touches on the transport buttons send analytics events
 * and cycle repeat and shuffle state held in static fields. Bottom-menu callbacks handle
 * favorites, offline saving and removal, sharing and adding to a creator playlist through injected
 * presenters.
 */
package com.melsario.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.uamp.UAMPApplication;
import com.facebook.login.LoginManager;
import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.LabelBuilder;
import com.melsario.LoadingDialog;
import com.melsario.PlayerPagerTransformer;
import com.melsario.PopupDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.TrackBottomMenu;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.adapters.PlayerPagerAdapter;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.favorite.model.TrackBuilder;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.live.LiveForegroundService;
import com.melsario.offline.OfflinePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own listener for touches, bottom-menu actions, favorite results and
 * add-to-playlist results, so all those callbacks share fields such as metaData and menu.
 */
public class FullScreenPlayerActivity extends BaseActivity implements View.OnTouchListener, TrackBottomMenu.TrackBottomListener, FavoriteListener,
        AddSongToPlaylistBottomMenu.AddSongBottomListener, IAddSongToPlaylistView {
    /**
     * Delay in milliseconds (2000, two seconds) before onFavorite dismisses the popup shown by the
     * add-favorite and save-offline actions.
     */
    private static final int TIME_DELAY_MS = 2000;
    /**
     * Substring a track's file path must contain for onRemoveOfflineClicked to delete it; any
     * other path only gets the cannot-remove toast.
     */
    private static final String appPackage = "com.melsario";
    /**
     * Starts as empty metadata so onTouch can read keys before updateMediaDescription has stored
     * the session's metadata.
     */
    private MediaMetadataCompat metaData = new MediaMetadataCompat.Builder().build();
    /**
     * Static, so the repeat mode outlasts this screen within the process; its default 0 matches
     * Player.REPEAT_MODE_OFF, so a first visit shows the no-repeat button.
     */
    private static int sRepeatMode;
    /**
     * Static shuffle flag used to pick the visible shuffle button; within this class only
     * setShuffleToggle writes it.
     */
    private static boolean isShuffle;
    /**
     * Filled by getPlaylistFromPlayer and handed to ListFactoryFragment; that method appends, so a
     * second call would duplicate entries.
     */
    List<Track> mTrackList = new ArrayList<>();
    /**
     * Raw-typed list that setPlaylistForShuffle appends to, one album music collection per
     * shuffled track.
     */
    List mShuffleList = new ArrayList<>();
    @BindView(R.id.text_track_title)
    TextView mTextTrackTitle;
    @BindView(R.id.text_artist_name)
    TextView mTextArtistName;
    @BindView(R.id.image_background)
    ImageView mImageBackground;
    @BindView(R.id.button_more)
    ImageButton mButtonMore;
    @BindView(R.id.image_scroll_down)
    ImageView mImageScrollDown;
    @BindView(R.id.player_view)
    SimpleExoPlayerView mPlayerView;
    @BindView(R.id.exo_play)
    ImageButton mPlay;
    @BindView(R.id.exo_pause)
    ImageButton mPause;
    @BindView(R.id.exo_prev)
    ImageButton mPrevious;
    @BindView(R.id.exo_next)
    ImageButton mNext;
    @BindView(R.id.exo_no_repeat)
    ImageButton mRepeat;
    @BindView(R.id.exo_repeat_song)
    ImageButton mRepeatSong;
    @BindView(R.id.exo_repeat_all)
    ImageButton mRepeatAll;
    @BindView(R.id.exo_shuffle_off)
    ImageButton mShuffleOff;
    @BindView(R.id.exo_shuffle_on)
    ImageButton mShuffleOn;
    /**
     * Loading dialog shown while onAddSongToPlaylist fetches the user's creator playlists; the
     * fetch callbacks dismiss it.
     */
    Dialog mProgressDialog;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Replaced with a new adapter each time setPlayerAdapter runs, including after each shuffle
     * toggle.
     */
    PlayerPagerAdapter mAdapter;
    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;
    @Inject
    IFavoritePresenter iFavoritePresenter;
    /**
     * Opened in onCreate before the service check, so onDestroy can close it even when onCreate
     * finishes early.
     */
    protected Realm mRealm;
    /**
     * Popup for the add-favorite and save-offline actions; onFavorite dismisses it after
     * TIME_DELAY_MS if it is still showing.
     */
    protected Dialog mPopupDialog;
    private TrackBottomMenu mBottomMenu;
    /**
     * Created in setTrackList with this screen's track list and player; the shuffle buttons call
     * onShuffleAll and onPlayAll on it.
     */
    ListFactoryFragment mListFactoryFragment;
    /**
     * Taken from PlayerManager in onCreate; apart from updateMediaDescription, methods use it
     * without a null check, and onCreate returns right after finish() when it is null.
     */
    private PlayerService playerService;
    /**
     * Add-to-playlist sheet created once the user's playlists load; onSuccess and onFail dismiss
     * it.
     */
    AddSongToPlaylistBottomMenu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; together with the fullscreen
        // flag this removes the title bar and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_player);
        ButterKnife.bind(this);
        // Created up front so onAddSongToPlaylist can show it and its callbacks can dismiss it.
        mProgressDialog = LoadingDialog.newInstance(this);

        // Injection fills both presenters and has to come before attachView on the next line.
        UAMPApplication.getAppContext().getDI().inject(this);
        iFavoritePresenter.attachView(this, this);
        mRealm = Realm.getDefaultInstance();

        // Binds only when no service exists and the live foreground service is not running;
        // binding is asynchronous, so with no service yet there is no player to show.
        if (PlayerManager.getService() == null && !isServiceRunning(LiveForegroundService.class))
            PlayerManager.getInstance().bind();

        playerService = PlayerManager.getService();
        // Without a service there is no exoPlayer to attach, so the screen closes and returning
        // skips all later setup.
        if (playerService == null) {
            finish();
            return;
        }
        // Keeps the controls on screen: touches don't hide them and a show timeout of 0 turns off
        // auto-hide, so the buttons bound below stay reachable.
        mPlayerView.setControllerHideOnTouch(false);
        mPlayerView.setPlayer(playerService.exoPlayer);
        mPlayerView.setControllerShowTimeoutMs(0);
        mPlayerView.showController();

        // Going through onBackPressed gives the arrow the same slide-down exit animation as the
        // back key.
        mImageScrollDown.setOnClickListener(view -> onBackPressed());
        mButtonMore.setOnClickListener(view -> {
            if (mBottomMenu != null) mBottomMenu.show();
        });
        // Touch listeners only log and update state; onTouch returns false, so each button's own
        // click handling still runs.
        mPlay.setOnTouchListener(this);
        mPause.setOnTouchListener(this);
        mPrevious.setOnTouchListener(this);
        mNext.setOnTouchListener(this);
        mRepeat.setOnTouchListener(this);
        mRepeatSong.setOnTouchListener(this);
        mRepeatAll.setOnTouchListener(this);
        mShuffleOff.setOnTouchListener(this);
        mShuffleOn.setOnTouchListener(this);

        // Restores the button states from the static fields, which may hold values from an earlier
        // visit.
        setButtonForRepeat(sRepeatMode);
        setButtonForShuffle(isShuffle);

        // setTrackList reads the service's track map, updateMediaDescription fills the header from
        // the current index, and setPlayerAdapter runs last and moves the pager to that index
        // itself.
        setTrackList();
        updateMediaDescription();
        setPlayerAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleTracker.startActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate.
        mRealm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the exit uses the slide-to-bottom animation instead of the default
        // one.
        overridePendingTransition(R.anim.no_change, R.anim.slide_bottom);
    }

    /**
     * Event-bus subscriber keyed on plain strings; any string not listed below is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_PLAYING":
                // Play and pause are shown one at a time to match the playback state.
                mPause.setVisibility(View.VISIBLE);
                mPlay.setVisibility(View.GONE);
                break;
            case "PlaybackStatus_PAUSED":
                mPause.setVisibility(View.GONE);
                mPlay.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_LOADED":
                // A newly loaded track refreshes the header text, the bottom menu and the pager
                // position.
                updateMediaDescription();
                break;
        }
    }

    /**
     * Builds a new adapter from the service's current sorted track list, so after a shuffle toggle
     * the pages follow the new queue order.
     */
    private void setPlayerAdapter() {
        mAdapter = new PlayerPagerAdapter(this, getTrackListFromPlayer(),null);
        mViewPager.setAdapter(mAdapter);
        PlayerPagerTransformer pagerTransformer = new PlayerPagerTransformer(mViewPager);
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.player_page_margin);
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setPageTransformer(false, pagerTransformer);
        mAdapter.notifyDataSetChanged();
        // The pages use the same sorted order as getTrackListFromPlayer, so the player's window
        // index doubles as the page index; for example, with the third track playing, page 2 is
        // shown.
        mViewPager.setCurrentItem(currentPosition(), true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int postion) {
                // Swiping to a page plays the track at that page's index, which is the player's
                // window index for the same track.
                mPlayer.play(postion);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Leaves everything unchanged unless the service, its media session, the controller and the
     * metadata are all non-null. Title, artist and cover come from the track list at the current
     * window index; only the bottom menu is built from the metadata.
     */
    private void updateMediaDescription() {
         if (playerService != null) {
             if (playerService.getMediaSession() != null) {
                 if (playerService.getMediaSession().getController() != null) {
                     if (playerService.getMediaSession().getController().getMetadata() != null) {
                         metaData = playerService.getMediaSession()
                                 .getController()
                                 .getMetadata();
                         // The bottom menu is created only here; until then the more button does
                         // nothing and onTouch labels are empty.
                         mBottomMenu = new TrackBottomMenu(this, TrackBuilder.buildTrackFromMetadata(metaData), this);
                         // Example: with window index 1 over tracks sorted as [A, B, C], B's title
                         // is shown; the click listeners read the index again when tapped, so they
                         // open whichever track is current then.
                         mTextTrackTitle.setText(getTrackListFromPlayer().get(currentPosition()).getTitle());
                         mTextTrackTitle.setOnClickListener(view -> onViewAlbumClicked(getTrackListFromPlayer().get(currentPosition()).getAlbum()));
                         mTextArtistName.setText(getTrackListFromPlayer().get(currentPosition()).getArtist().getName());
                         mTextArtistName.setOnClickListener(view -> onViewArtistClicked(getTrackListFromPlayer().get(currentPosition()).getArtist()));
                         // The current track's album cover is loaded into the background image.
                         ImageLoaderManager.getInstance().loadPlayerBackground(getTrackListFromPlayer().get(currentPosition()).getAlbum().getCoverImage(), mImageBackground);
                         if (mViewPager != null){
                             mViewPager.setCurrentItem(currentPosition(), true);
                         }
                     }
                 }
             }
         }
    }

    /**
     * Window index of the service's exoPlayer, used everywhere in this class as the index into
     * getTrackListFromPlayer's list.
     */
    private int currentPosition() {
        return playerService.exoPlayer.getCurrentWindowIndex();
    }

    /**
     * Acts only on ACTION_DOWN, so each press sends one event rather than one per move or release.
     * Play, pause, previous and next only log, while the repeat buttons store the new mode, pass
     * it to the service and swap the visible button.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.exo_play) {
                sendActionEvent("Play", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_pause) {
                sendActionEvent("Pause", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_prev) {
                sendActionEvent("Previous", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_next) {
                sendActionEvent("Next", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_no_repeat) {
                // Repeat buttons cycle: off -> all -> one -> off
                sRepeatMode = Player.REPEAT_MODE_ALL;
                playerService.onRepeatModeChanged(sRepeatMode);
                setButtonForRepeat(sRepeatMode);
                sendActionEvent("Repeat All", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_repeat_all) {
                sRepeatMode = Player.REPEAT_MODE_ONE;
                playerService.onRepeatModeChanged(sRepeatMode);
                setButtonForRepeat(sRepeatMode);
                sendActionEvent("Repeat Song", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_repeat_song) {
                sRepeatMode = Player.REPEAT_MODE_OFF;
                playerService.onRepeatModeChanged(sRepeatMode);
                setButtonForRepeat(sRepeatMode);
                sendActionEvent("No Repeat", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_shuffle_off) {
                // Shuffle on: asks the fragment for a shuffled list, then rebuilds the pager from
                // the service's track map; the shown button follows the static isShuffle.
                setPlaylistForShuffle();
                setButtonForShuffle(isShuffle);
                setPlayerAdapter();
                sendActionEvent("Shuffle All", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }else if (v.getId() == R.id.exo_shuffle_on) {
                // Shuffle off: the fragment plays the list in its own order again, and the pager
                // is then rebuilt from the service's track map.
                mListFactoryFragment.onPlayAll();
                setButtonForShuffle(isShuffle);
                setPlayerAdapter();
                sendActionEvent("No Shuffle", LabelBuilder.buildLabelMusic(metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }
        }
        // Returning false leaves the touch unconsumed, so the button's normal click handling runs
        // after the logging above.
        return false;
    }

    /**
     * Each event sent through here uses the same category and a value of 0; only the action and
     * label vary.
     */
    private void sendActionEvent(String action, String label) {
        SimpleTracker.sendEvent(this, "Player : Full Screen", action, label,
                0L);
    }

    /**
     * Shows exactly one of the three repeat buttons; a mode other than these three leaves
     * visibility as it was.
     */
    protected void setButtonForRepeat(int mode) {
        if (mode == Player.REPEAT_MODE_OFF) {
            mRepeat.setVisibility(View.VISIBLE);
            mRepeatAll.setVisibility(View.GONE);
            mRepeatSong.setVisibility(View.GONE);
        } else if (mode == Player.REPEAT_MODE_ONE) {
            mRepeat.setVisibility(View.GONE);
            mRepeatAll.setVisibility(View.GONE);
            mRepeatSong.setVisibility(View.VISIBLE);
        } else if (mode == Player.REPEAT_MODE_ALL) {
            mRepeat.setVisibility(View.GONE);
            mRepeatAll.setVisibility(View.VISIBLE);
            mRepeatSong.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the static field of the same name; the callers in this class pass the
     * static value.
     */
    protected void setButtonForShuffle(boolean isShuffle) {
        if (isShuffle) {
            mShuffleOff.setVisibility(View.GONE);
            mShuffleOn.setVisibility(View.VISIBLE);
        } else {
            mShuffleOff.setVisibility(View.VISIBLE);
            mShuffleOn.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the static field, so the setting is shared by all instances and outlives this one.
     */
    public void setShuffleToggle(boolean isShuffle) {
        FullScreenPlayerActivity.isShuffle = isShuffle;
    }

    private void setTrackList() {
        getPlaylistFromPlayer();
        mListFactoryFragment = new ListFactoryFragment();
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

    /**
     * Copies the service's track map into a TreeMap so entries come out in key order, then casts
     * each value to Track; a non-Track value throws ClassCastException. Returns a new list on each
     * call, and an empty map gives an empty list.
     */
    public List<Track> getTrackListFromPlayer() {
        List<Track> trackList = new ArrayList<>();
        TreeMap<?, ?> playerContent = new TreeMap<>(playerService.getTrackMediaSource());
        for (Map.Entry<?, ?> playerTrack : playerContent.entrySet()) {
            trackList.add((Track) playerTrack.getValue());
        }
        return trackList;
    }

    /**
     * Same sorted walk as getTrackListFromPlayer, but appends into mTrackList instead of building
     * a new list.
     */
    private void getPlaylistFromPlayer() {
        TreeMap<?, ?> playerContent = new TreeMap<>(playerService.getTrackMediaSource());
        for (Map.Entry<?, ?> playerTrack : playerContent.entrySet()) {
            mTrackList.add((Track) playerTrack.getValue());
        }
    }

    /**
     * For each track in the fragment's shuffled list, adds that track's album music collection as
     * a single element, giving one entry per shuffled track.
     */
    private void setPlaylistForShuffle() {
        List shuffleList = mListFactoryFragment.onShuffleAll();
        for (int i=0; i<shuffleList.size(); i++){
            mShuffleList.add(((Track) shuffleList.get(i)).getAlbum().getMusics());
        }
    }

    @Override
    public void onAddMusicClicked(Track track) {
        // The popup is shown only while the activity isn't finishing, because showing a dialog for
        // a finishing activity can fail; onFavorite dismisses it later.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music, getString(R.string.msg_add_my_music));
        if (!isFinishing()) {
            mPopupDialog.show();
        }
        // Favorites the current session metadata; the passed track is used only for the analytics
        // label.
        iFavoritePresenter.addFavorite(metaData);
        sendActionEvent("Add Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(),
                track.getTitle()));
    }

    @Override
    public void onRemoveMusicClicked(Track track) {
        // Unfavoriting needs only the slug, so a bare TrackModel carries it.
        TrackModel trackModel = new TrackModel();
        trackModel.setMusicSlug(track.getSlug());
        iFavoritePresenter.unFavorite(trackModel);
        sendActionEvent("Remove Favorite", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(),
                track.getTitle()));
        Toast.makeText(this, getString(R.string.title_remove_from_my_music, track.getTitle()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddSongToPlaylist(Track track) {
        final Activity activity = this;
        PreferenceManager preferenceManager = new PreferenceManager(this);
        // With no stored user id, the user gets the re-login dialog instead of a playlist fetch.
        if (preferenceManager.getUserId() == null) {
            noUserIdDialog();
        }else {
            // The anonymous view handles the playlist fetch; both callbacks act only when
            // LoadingDialog.isViewAttached reports the dialog attached.
            iCreatorPlaylistPresenter.attachView(new ICreatorPlaylistListView() {
                @Override
                public void onLoadedSuccess(ArrayList<CreatorPlaylist> creatorPlaylist) {
                    if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                        mProgressDialog.dismiss();
                        // The cast works because this class implements AddSongBottomListener, so
                        // choosing a playlist in the sheet comes back to onPlaylistSelected.
                        menu = new AddSongToPlaylistBottomMenu(activity, (AddSongToPlaylistBottomMenu.AddSongBottomListener) activity, creatorPlaylist, track);
                        menu.show();
                    }
                }

                @Override
                public void onLoadedFail() {
                    if (LoadingDialog.isViewAttached(activity, mProgressDialog)) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            // Shown before the request starts so whichever callback runs finds it to dismiss.
            mProgressDialog.show();
            iCreatorPlaylistPresenter.getPlaylistByUserId(preferenceManager.getAccessToken(),
                    preferenceManager.getRefreshToken(), 0, 0);
        }
    }

    protected void noUserIdDialog(){
        // Not cancellable, so the only way out is OK, which logs out.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                .setTitle("กรุณาล็อคอินใหม่เพื่อใช้ฟีเจอร์นี้")
                .setPositiveButton(R.string.action_ok, (dialog, which) -> logOut())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRemoveSong(Track track, CreatorPlaylist creatorPlaylist) {

    }

    /**
     * Stops playback and cancels the media notification before logging out through LoginManager
     * and opening the launch screen; finish() removes this screen from the back stack.
     */
    protected void logOut() {
        mPlayer.stop();
        new MediaNotificationManager(PlayerManager.getService()).cancelNotify();
        LoginManager.getInstance().logOut();
        startActivity(new Intent(this, LaunchScreenActivity.class));
        finish();
    }

    @Override
    public void onSaveOfflineClicked(Track track) {
        // Saving offline also favorites the current metadata before the current track is stored
        // for offline use.
        mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_save_music_offline, getString(R.string.msg_add_offline_music));
        if (!isFinishing()) {
            mPopupDialog.show();
        }
        iFavoritePresenter.addFavorite(metaData);
        // The menu's track, built from metadata, has no id, so the track comes from the player's
        // current list at its window index.
        Track trackToOffline = getTrackListFromPlayer().get(currentPosition());
        new OfflinePresenter(this, trackToOffline).saveForOffline();
        sendActionEvent("Add Favorite from offline", LabelBuilder.buildLabelMusic(trackToOffline.getArtist().getName(),
                trackToOffline.getAlbum().getName(),
                trackToOffline.getTitle()));
    }

    @Override
    public void onRemoveOfflineClicked(Track track) {
        // Only a non-null path containing appPackage is deleted, with the offline record removed
        // before the file; every other case just shows the cannot-remove toast.
        if (track.getFilePath() != null) {
            if (track.getFilePath().contains(appPackage)) {
                OfflinePresenter offlinePresenter = new OfflinePresenter(this, track);
                offlinePresenter.removeOfflineTrack();
                offlinePresenter.removeFile();
                Toast.makeText(this, getString(R.string.title_remove_from_offline, track.getTitle()),
                        Toast.LENGTH_SHORT).show();
                sendActionEvent("Remove", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                        track.getAlbum().getName(),
                        track.getTitle()));
            } else {
                Toast.makeText(this, getString(R.string.title_cannot_remove_offline_music),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.title_cannot_remove_offline_music),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareClicked(Track track) {
        sendActionEvent("Share", LabelBuilder.buildLabelMusic(track.getArtist().getName(),
                track.getAlbum().getName(),
                track.getTitle()));
        // The share text uses the title and artist name, and the link is built from the artist and
        // track slugs.
        Utility.shareIntent(this, getString(R.string.msg_share_track, track.getTitle(), track.getArtist().getName()),
                new ShareComposer.Builder()
                        .setArtistSlug(track.getArtist().getSlug())
                        .setMusicSlug(track.getSlug())
                        .buildMusicShare());
    }

    @Override
    public void onShareInstagramStories(Track track) {
        Utility.shareInstagramStories(this, track,
                new ShareComposer.Builder()
                        .setArtistSlug(track.getArtist().getSlug())
                        .setMusicSlug(track.getSlug())
                        .buildMusicShare());
    }

    @Override
    public void onViewArtistClicked(Artist artist) {
        // Also reached by tapping the artist name in the header.
        startActivity(ArtistActivity.getStartIntent(this, artist));
        sendActionEvent("View Artist", artist.getName());
    }

    @Override
    public void onViewAlbumClicked(Album album) {
        startActivity(AlbumActivity.getStartIntent(this, album));
        // An album without an artist is labelled "-" so the analytics label still has a value
        // there.
        sendActionEvent("View Album", LabelBuilder.buildLabelAlbum(
                album.getArtist() != null ? album.getArtist().getName() : "-",
                album.getName()));
    }

    @Override
    public void onFavorite() {
        // Dismisses the popup two seconds after the favorite result arrives, and only if it is
        // still showing at that time.
        new Handler().postDelayed(() -> {
            if (mPopupDialog != null && mPopupDialog.isShowing())
                mPopupDialog.dismiss();
        }, TIME_DELAY_MS);
    }

    @Override
    public void onUnfavorite() {

    }

    @Override
    public void onPlaylistSelected(CreatorPlaylist creatorPlaylist, Track track) {
        PreferenceManager mPreferenceManager = new PreferenceManager(this);
        // Analytics payload naming the user, the playlist and the track being added.
        Bundle params = new Bundle();
        params.putString("user_id", mPreferenceManager.getUserId());
        params.putString("user_name", mPreferenceManager.getUserName());
        params.putString("playlist_id", creatorPlaylist.getId());
        params.putString("playlist_title", creatorPlaylist.getTitle());
        params.putString("track_slug", track.getSlug());
        params.putString("track_title", track.getTitle());
        FirebaseAnalytics.getInstance(this).logEvent("add_song_to_playlist", params);

        // This activity implements IAddSongToPlaylistView, and its onSuccess and onFail below
        // handle the result of the add call.
        iCreatorPlaylistPresenter.attachView(this);
        // Playlist ids are held as strings; parseInt throws NumberFormatException for a
        // non-numeric id.
        iCreatorPlaylistPresenter.addSongToPlaylist(Integer.parseInt(creatorPlaylist.getId()),
                track.getSlug(), mPreferenceManager.getAccessToken(),
                mPreferenceManager.getRefreshToken());
    }

    @Override
    public void onSuccess(CreatorPlaylistResponse creatorPlaylistResponse) {
        // menu was set when the playlists loaded; both outcomes close the sheet before showing the
        // toast.
        menu.dismiss();
        Toast.makeText(this, getString(R.string.msg_add_song_to_playlist_successfully),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFail() {
        menu.dismiss();
        Toast.makeText(this, getString(R.string.error_add_song_to_playlist_error),
                Toast.LENGTH_LONG).show();
    }
}
