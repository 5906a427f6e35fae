/*
 * Full-screen rerun player that reuses the already-bound PlayerService. It attaches the service's
 * ExoPlayer to the player view, copies the media session's metadata into the title, artist and
 * cover views, and keeps a ViewPager of rerun sessions on the player's current window. Playback
 * status strings from the event bus either refresh that metadata or swap the play and pause
 * buttons. Gifting runs through iPurchasePresenter as a chain: gifts are fetched at creation, a
 * gift success starts a balance fetch, and only a balance success wires the gift button to the
 * gift menu. Sending a gift checks the cached balance, redeems, shows a timed overlay and logs an
 * analytics event.
 */
package com.melsario.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.LoadingDialog;
import com.melsario.PlayerPagerTransformer;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.RerunBottomMenu;
import com.melsario.RerunPlaylistBottomMenu;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.adapters.PlayerPagerAdapter;
import com.melsario.kingdom.model.Balance;
import com.melsario.kingdom.model.Dj;
import com.melsario.kingdom.model.Gift;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.response.search.GiftResponse;
import com.melsario.live.LiveForegroundService;
import com.melsario.repositories.coin.components.GiftBottomMenu;
import com.melsario.repositories.coin.components.MushroomActivity;
import com.melsario.repositories.coin.presenter.IPurchasePresenter;
import com.melsario.repositories.coin.view.IBalanceView;
import com.melsario.repositories.coin.view.IGiftView;
import com.melsario.repositories.coin.view.IRedeemView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class RerunPlayerActivity extends BaseActivity implements
        GiftBottomMenu.GiftBottomMenuListener,
        IBalanceView,
        IGiftView,
        IRedeemView,
        RerunBottomMenu.RerunBottomMenuListener {

    /**
     * Null until the DI inject call in onCreate; gift, balance and redeem requests go through it,
     * and results return through this activity's view callbacks.
     */
    @Inject
    IPurchasePresenter iPurchasePresenter;

    @BindView(R.id.player_view)
    SimpleExoPlayerView mPlayerView;

    @BindView(R.id.image_scroll_down)
    ImageView mImageScrollDown;

    @BindView(R.id.exo_pause)
    ImageButton mPause;

    @BindView(R.id.exo_play)
    ImageButton mPlay;

    @BindView(R.id.exo_prev)
    ImageButton mPrevious;

    @BindView(R.id.exo_next)
    ImageButton mNext;

    @BindView(R.id.image_background)
    ImageView mImageBackground;

    @BindView(R.id.text_track_title)
    TextView mTextTrackTitle;

    @BindView(R.id.text_artist_name)
    TextView mTextArtistName;

    @BindView(R.id.button_more)
    ImageButton mButtonMore;

    @BindView(R.id.textPlaylist)
    TextView mTextPlaylist;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(2131362678)
    FrameLayout mViewBlur;

    @BindView(2131362165)
    GifImageView mImageGift;

    @BindView(R.id.textGift)
    TextView mTextGift;

    PlayerPagerAdapter mAdapter;
    PreferenceManager mPreferenceManager;
    private static final int TIME_DELAY_MS = 2000;
    String roomId;
    String coverImage;
    String title;
    String artistName;
    Dialog mLoadingDialog;
    /**
     * Read from PlayerManager in onCreate, where a null service finishes the activity; only
     * updateMediaDescription checks it again, while currentPosition and getRerunListFromPlayer
     * read it directly.
     */
    private PlayerService playerService;
    GiftBottomMenu mGiftBottomMenu;
    GiftResponse mGiftResponse;
    /**
     * Latest metadata read from the media session; the More and Playlist listeners and
     * onRedeemSuccess read this field when they run, so they see the current track.
     */
    private MediaMetadataCompat metaData;
    RerunBottomMenu mRerunBottomMenu;
    RerunPlaylistBottomMenu mRerunPlaylistBottomMenu;

    /**
     * Stays 0 until onGetBalanceSuccess stores the presenter's value; haveEnoughMushroom compares
     * gift prices against it.
     */
    int mSpendableBalance = 0;

    private static final String appPackage = "com.melsario";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and the full-screen flag
        // removes the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rerun_player);
        mPreferenceManager = new PreferenceManager(this);
        // Views can be bound only once setContentView has inflated the layout.
        ButterKnife.bind(this);
        mLoadingDialog = LoadingDialog.newInstance(this);
        // Injection fills iPurchasePresenter, so it must come before attachView and every
        // presenter call.
        UAMPApplication.getAppContext().getDI().inject(this);
        // The activity is passed as the balance, gift and redeem view, so results come back
        // through the success and fail methods below.
        iPurchasePresenter.attachView(this, this, this);

        // A bind is attempted only when PlayerManager has no service and LiveForegroundService is
        // not running; while the live service runs, nothing is bound here.
        if (PlayerManager.getService() == null) {
            if (!isServiceRunning(LiveForegroundService.class)) {
                PlayerManager.getInstance().bind();
            }
        }
        // The service is read right after bind; binding is asynchronous, so with no service yet
        // there is no player to show.
        playerService = PlayerManager.getService();
        if (playerService == null) {
            finish();
            return;
        }
        // The controller stays visible: touches do not hide it, a timeout of 0 turns off
        // auto-hide, and showController displays it at once.
        mPlayerView.setControllerHideOnTouch(false);
        mPlayerView.setPlayer(playerService.exoPlayer);
        mPlayerView.setControllerShowTimeoutMs(0);
        mPlayerView.showController();
        // Metadata is filled in before the pager is built; the pager then jumps to the player's
        // current window.
        updateMediaDescription();
        setPlayerAdapter();

        mImageScrollDown.setOnClickListener((view)-> this.onBackPressed());
        // The dialog stays up until the gift request fails or returns null, or until the balance
        // request that follows a gift success finishes.
        mLoadingDialog.show();
        // Starts the gift-then-balance chain with the stored access and refresh tokens.
        iPurchasePresenter.getGift(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow the finish done inside super.onBackPressed, or
        // that finish would not use these animations.
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_bottom);
    }

    @Subscribe
    public void onEvent(String playBackState){
        switch (playBackState){
            case "PlaybackStatus_LOADED":
                updateMediaDescription();
                break;
            case "PlaybackStatus_PAUSED":
                mPause.setVisibility(View.GONE);
                mPlay.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PLAYING":
                mPause.setVisibility(View.VISIBLE);
                mPlay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the pager from the rerun sessions in key order and positions it on the player's
     * current window, so a page index and a player window index are treated as the same thing.
     */
    private void setPlayerAdapter() {
        mAdapter = new PlayerPagerAdapter(this, null, getRerunListFromPlayer());
        mViewPager.setAdapter(mAdapter);
        PlayerPagerTransformer playerPagerTransformer = new PlayerPagerTransformer(mViewPager);
        int pageMarginPx = getResources().getDimensionPixelSize(R.dimen.player_page_margin);
        mViewPager.setPageMargin(pageMarginPx);
        mViewPager.setPageTransformer(false, playerPagerTransformer);
        mAdapter.notifyDataSetChanged();
        // The first jump happens before the page listener is attached, so it does not reach
        // mPlayer.play.
        mViewPager.setCurrentItem(currentPosition(), true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe, or any later setCurrentItem that changes the page, passes the new page
                // index to mPlayer.play.
                mPlayer.play(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void updateMediaDescription() {
        // Nothing changes unless the service, its media session, the session controller and its
        // metadata all exist; otherwise the views keep their old text, and the More and Playlist
        // buttons keep their old listeners, none before the first success.
        if(playerService != null && playerService.getMediaSession() != null && playerService.getMediaSession().getController() != null
                && playerService.getMediaSession().getController().getMetadata() != null) {
            metaData = playerService.getMediaSession().getController().getMetadata();
            // Listeners are replaced on every call, and each click builds a fresh LiveSession from
            // metaData at that moment.
            mButtonMore.setOnClickListener((view)->{
                mRerunBottomMenu = new RerunBottomMenu(this, buildLiveSessionFromMetadata(metaData), this);
                mRerunBottomMenu.show();
            });

            mTextPlaylist.setOnClickListener((view)-> {
                mRerunPlaylistBottomMenu = new RerunPlaylistBottomMenu(this, buildLiveSessionFromMetadata(metaData));
                mRerunPlaylistBottomMenu.show();
            });
            // roomId and title are kept in fields because onSendGiftClicked passes them to redeem.
            roomId = metaData.getString("player_service:track_slug");
            coverImage = metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
            title = metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
            artistName = metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);

            // Rerun covers go through the rounded-corner loader with a corner value of 8; any
            // other item uses the plain track cover loader.
            if(mPlayer.isRerun()) {
                ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(coverImage, mImageBackground, 8);
            } else {
                ImageLoaderManager.getInstance().loadTrackCover(coverImage, mImageBackground);
            }

            mTextTrackTitle.setText(title);
            mTextArtistName.setText(artistName);

            // Keeps the pager on the playing item each time new metadata arrives.
            if(mViewPager != null) {
                mViewPager.setCurrentItem(currentPosition(), true);
            }
        }
    }

    /**
     * Copies the track slug, cover, display title and artist into a new LiveSession whose Dj holds
     * the artist name; a key missing from the metadata yields null for that value.
     */
    private LiveSession buildLiveSessionFromMetadata(MediaMetadataCompat metadata) {
        LiveSession liveSession = new LiveSession();
        liveSession.setRoomId(metadata.getString("player_service:track_slug"));
        liveSession.setPictureUrl(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        liveSession.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        Dj dj = new Dj();
        dj.setName(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        liveSession.setDj(dj);

        return liveSession;
    }

    private int currentPosition() {
        // Index of the player's current window in its timeline, used directly as the pager index.
        return playerService.exoPlayer.getCurrentWindowIndex();
    }

    // Sorted by key so the pager order follows the rerun source order
    public List<LiveSession> getRerunListFromPlayer() {
        List<LiveSession> liveSessions = new ArrayList<>();
        // The TreeMap copy orders entries by ascending integer key, so keys 2, 0, 1 give sessions
        // in the order 0, 1, 2; each key yields one session, and an empty source gives an empty
        // pager.
        TreeMap<Integer, LiveSession> rerunIndex = new TreeMap<>(playerService.getRerunMediaSource());
        for(Map.Entry<Integer, LiveSession> entry : rerunIndex.entrySet()) {
            liveSessions.add(entry.getValue());
        }
        return liveSessions;
    }

    private boolean haveEnoughMushroom(int price) {
        // A gift that costs exactly the balance is allowed: with 50 coins, a price of 50 passes
        // and 51 fails.
        return mSpendableBalance >= price;
    }

    /**
     * Tags the coin purchase screen so that onActivityResult knows to reload the balance.
     */
    private static final int REQUEST_CODE_MUSHROOM = 101;

    private void fetchBalance() {
        iPurchasePresenter.getBalance(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The balance is reloaded whatever the result code, so a cancelled purchase also triggers
        // a reload.
        if (requestCode == REQUEST_CODE_MUSHROOM) {
            fetchBalance();
        }
    }

    @Override
    public void onBalanceClicked() {
        startMushroomActivity();
    }

    private void startMushroomActivity() {
        // onBalanceClicked and the no-coins dialog both lead here, and the result returns to
        // onActivityResult under REQUEST_CODE_MUSHROOM.
        startActivityForResult(MushroomActivity.Companion.startIntent(this), REQUEST_CODE_MUSHROOM);

        if(mGiftBottomMenu.isShowing()) {
            mGiftBottomMenu.dismiss();
        }
    }

    @Override
    public void onSendGiftClicked(Gift gift) {
        // When the balance covers the price, redeem is sent with the current roomId and title plus
        // two empty strings, and the overlay appears at once without waiting for the redeem
        // result.
        if (haveEnoughMushroom(gift.getCoin())) {
            iPurchasePresenter.redeem(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken(), gift.getGiftId(), roomId, title, "", "");
            mGiftBottomMenu.dismiss();
            mViewBlur.setVisibility(View.VISIBLE);
            mImageGift.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadGiftDrawable(gift.getGiftId(), mImageGift);
            // The overlay stays up for the gift's duration in seconds: a duration of 3 hides it
            // after 3000 ms; the no-argument Handler posts to the looper of the creating thread,
            // here the main thread.
            Handler handler = new Handler();
            handler.postDelayed(()-> {
                mViewBlur.setVisibility(View.GONE);
                mImageGift.setVisibility(View.GONE);
            }, (long) gift.getDuration() * 1000);
        } else {
            showNoMushroomDialog();
        }
    }

    private void showNoMushroomDialog() {
        // Themed through a ContextThemeWrapper with R.style.AlertDialog; the positive action goes
        // through startMushroomActivity, which also closes the gift menu if it is still showing.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialog));
        alertDialogBuilder.setTitle(R.string.title_no_mushroom)
                .setMessage(R.string.msg_no_mushroom)
                .setPositiveButton(R.string.action_get_mushroom, (dialog, which) -> startMushroomActivity())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onGetGiftSuccess(GiftResponse giftResponse) {
        // A non-null response is kept for the gift menu and chained to the balance request, whose
        // callback dismisses the loading dialog; a null response ends the chain here.
        if(giftResponse != null) {
            mGiftResponse = giftResponse;
            iPurchasePresenter.getBalance(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
        } else {
            if(LoadingDialog.isViewAttached(RerunPlayerActivity.this, mLoadingDialog)) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onGetGiftFail() {
        // No balance is requested after this failure, so the gift button never gets a click
        // listener.
        if(LoadingDialog.isViewAttached(RerunPlayerActivity.this, mLoadingDialog)) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onGetBalanceSuccess(Balance balance) {
        if(LoadingDialog.isViewAttached(RerunPlayerActivity.this, mLoadingDialog)) {
            mLoadingDialog.dismiss();
        }
        // The listener reads mSpendableBalance when clicked, so a menu opened after a later
        // balance reload shows the new value.
        mSpendableBalance = balance.spendableBalance;

        mTextGift.setOnClickListener((view)-> {
            mGiftBottomMenu = new GiftBottomMenu(this, this, mSpendableBalance, mGiftResponse);
            mGiftBottomMenu.show();
        });
    }

    @Override
    public void onGetBalanceFail() {
        if(LoadingDialog.isViewAttached(RerunPlayerActivity.this, mLoadingDialog)) {
            mLoadingDialog.dismiss();
        }

        // With the balance unknown, the gift button only shows an error toast.
        mTextGift.setOnClickListener((view)-> {
            Toast.makeText(RerunPlayerActivity.this, getString(R.string.error_use_feature_error), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onRedeemSuccess(Gift gift) {
        // Reloads the balance after each successful redeem, so the next affordability check uses
        // the presenter's new value.
        fetchBalance();
        LiveSession liveSession = buildLiveSessionFromMetadata(metaData);
        // If a put throws, the event is still logged with whatever properties were added before
        // the failure.
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Gift ID", gift.getGiftId());
            eventProperties.put("Gift Name", gift.getGiftName());
            eventProperties.put("Coin", gift.getCoin());
            eventProperties.put("Room ID", liveSession.getRoomId());
            eventProperties.put("Topic", liveSession.getTitle());
            eventProperties.put("Room Type", "Streamly");
            eventProperties.put("Send to", liveSession.getDj().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("Select Gift (Rerun)", eventProperties);
    }

    @Override
    public void onRedeemFail() {

    }

    @Override
    public void onShareClicked(LiveSession liveSession) {
        // The share route is built from the session's room id with a rerun flag in the query and
        // is shared with an empty second argument.
        String shareRoute = "https://www.streamly.example/live/" + liveSession.getRoomId() + "?isrerun=true";
        Utility.shareIntent(RerunPlayerActivity.this, "", shareRoute);
    }
}
