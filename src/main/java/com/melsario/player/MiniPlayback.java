/*
 * Mini player fragment that shows the current track's cover, title and artist with play-or-pause
 * and next buttons, and opens the full player when tapped. ButterKnife binds the views and
 * drawables. Playback status strings arrive through an EventBus subscriber, which refreshes the
 * cached metadata from the player service's media session and redraws the button icon and
 * description. The button handlers act on mPlayer from BaseFragment and log a SimpleTracker event
 * when the cached metadata has any text.
 */
package com.melsario.player;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsario.ImageLoaderManager;
import com.melsario.LabelBuilder;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.fragments.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MiniPlayback extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder mUnbinder;
    /**
     * Cached session metadata, refreshed only by onEvent. updateDescription and the click handlers
     * read it, so it is null until the first event arrives.
     */
    MediaMetadataCompat mMetadata;
    @BindView(R.id.image_cover)
    ImageView mImageCover;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_artist_name)
    TextView mTextArtistName;
    @BindView(R.id.button_play)
    ImageButton mButtonPlay;

    @BindDrawable(R.drawable.ic_play_circle_filled)
    Drawable mIconPlay;

    @BindDrawable(R.drawable.ic_pause_circle_filled)
    Drawable mIconPause;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mini_playback, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Tapping anywhere on the fragment's root view opens the matching full-screen player.
        view.setOnClickListener(v -> open());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Subscribe
    public void onEvent(String playbackStatus) {
        // The metadata is re-read on every event before the switch, even for statuses that change
        // nothing on screen, so clicks use whatever the session held at the last event. A null
        // status throws from the string switch.
        mMetadata = mPlayer.getService().getMediaSession().getController().getMetadata();
        // STOPPED, IDLE, LOADING and ERROR leave the views unchanged. PLAYING shows the pause
        // icon, PAUSED shows the play icon, and LOADED updates only the text and cover.
        switch (playbackStatus) {
                case PlaybackStatus.STOPPED:
                    break;
                case PlaybackStatus.IDLE:
                    break;
                case PlaybackStatus.LOADING:
                    break;
                case PlaybackStatus.PLAYING:
                    mButtonPlay.setImageDrawable(mIconPause);
                    if (hasMetadata(mMetadata)) {
                        updateDescription();
                    }
                    break;
                case PlaybackStatus.PAUSED:
                    mButtonPlay.setImageDrawable(mIconPlay);
                    if (hasMetadata(mMetadata)) {
                        updateDescription();
                    }
                    break;
                case PlaybackStatus.ERROR:
                    break;
                case PlaybackStatus.LOADED:
                    if (hasMetadata(mMetadata)) {
                        updateDescription();
                    }
                    break;
            }
    }

    void updateDescription() {

        // Callers check mMetadata for null first. A missing key returns a null string, which the
        // TextViews display as empty text.
        String albumArtUri = mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        String trackName = mMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
        String artistName = mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);

        // Rerun covers go through the live-room loader with a corner radius of 8. Other tracks use
        // the plain track-cover loader.
        if(mPlayer.isRerun()) {
            ImageLoaderManager.getInstance().loadLiveRoomCoverWithRoundedCorner(
                    albumArtUri,
                    mImageCover,
                    8); // todo make radius constant value
        } else {
            ImageLoaderManager.getInstance().loadTrackCover(
                    albumArtUri,
                    mImageCover);
        }

        mTextTitle.setText(trackName);
        mTextArtistName.setText(artistName);
    }

    @OnClick(R.id.button_play)
    void onTogglePlay() {
        // With no bound service, the button neither logs an event nor sends a command.
        if (!mPlayer.isServiceBound()) {
            return;
        }
        // The event is logged before the command and labelled with artist, album and title. When
        // all three are empty, logging is skipped but the pause or resume still runs.
        if (mPlayer.isPlaying()) {

            if (checkMetaData(mMetadata)) {
                sendActionEvent("Pause", LabelBuilder.buildLabelMusic(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                        , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                        , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }

            mPlayer.pause();
        } else {

            if (checkMetaData(mMetadata)) {
                sendActionEvent("Play", LabelBuilder.buildLabelMusic(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                        , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                        , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
            }

            mPlayer.resume();
        }
    }

    @OnClick(R.id.button_next)
    void onNextTrack() {
        if (!mPlayer.isServiceBound()) {
            return;
        }

        if (checkMetaData(mMetadata)) {
            sendActionEvent("Next", LabelBuilder.buildLabelMusic(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                    , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                    , mMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
        }

        mPlayer.next();
    }

    /**
     * True if any one of artist, album or title is non-empty. Null metadata or missing keys count
     * as empty.
     */
    boolean checkMetaData(MediaMetadataCompat mMetadata) {
        return mMetadata != null && (!TextUtils.isEmpty(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)) ||
                !TextUtils.isEmpty(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)) ||
                !TextUtils.isEmpty(mMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)));
    }

    public void open() {
        // Rerun playback opens RerunPlayerActivity and other playback opens
        // FullScreenPlayerActivity. Both slide up while the current screen stays still.
        if(mPlayer.isRerun()) {
            startActivity(new Intent(getActivity(), RerunPlayerActivity.class));
            (getActivity()).overridePendingTransition(R.anim.slide_up, R.anim.no_change);
        } else {
            startActivity(new Intent(getActivity(), FullScreenPlayerActivity.class));
            (getActivity()).overridePendingTransition(R.anim.slide_up, R.anim.no_change);
        }
    }

    private void sendActionEvent(String action, String label) {
        SimpleTracker.sendEvent(getActivity(), "Player : Mini Playback", action, label, 0);
    }

    /**
     * This is only a null check, unlike checkMetaData, so metadata with no text still passes and
     * triggers updateDescription.
     */
    boolean hasMetadata(MediaMetadataCompat mMetadata) {
        return (mMetadata) != null;
    }


}
