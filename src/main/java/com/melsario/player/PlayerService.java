/*
 * Runs an ExoPlayer inside a bindable Android service and keeps a media session, a notification,
 * audio focus, call handling and a Wi-Fi lock in step with it. A client turns a track or rerun
 * list into an array of media sources with build, buildMyMusic or buildRerun, each of which also
 * fills an index-to-item map. The client then calls prepare() to join the sources and
 * play(position). Player callbacks turn ExoPlayer states into status strings, post them on
 * EventBus and show them in the notification. On each track change they look up the current window
 * in the maps to publish metadata and record a play. Notification intents, media buttons,
 * headphone unplugging and phone calls all go through the same resume, pause, stop and next
 * methods.
 */
package com.melsario.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.melsario.ConnectionUtils;
import com.melsario.PreferenceManager;
import com.melsario.UrlComposer;
import com.melsario.Utility;
import com.melsario.kingdom.Utils;
import com.melsario.kingdom.model.LiveSession;
import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflinePresenter;
import com.melsario.offline.OfflineTrack;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {
    private static final String appPackage = "com.melsario";
    private AudioManager audioManager;
    /**
     * Created in onCreate and released in onDestroy; this service is its only registered listener.
     */
    public SimpleExoPlayer exoPlayer;
    /**
     * Each build method replaces this array. prepare() reads whatever array the last build left,
     * and a null or empty list leaves the previous array in place.
     */
    private MediaSource[] mediaSources;
    /**
     * Holds one of the PlaybackStatus_ strings and is updated from player state changes. It drives
     * isPlaying(), updateNotification(), onUnbind and the pause action.
     */
    private String status;
    /**
     * Sent with every online play count. build and buildMyMusic overwrite these fields; buildRerun
     * leaves them as they were.
     */
    public String playlistId = "";
    public String placementId = "";
    public String placementSource="";
    public String placementCampaign="";
    public String placementMedium="";

    /**
     * Chooses which index map updateMediaDescription, countPlay and next() consult.
     */
    public boolean isRerun;
    // Binder given to clients
    private final IBinder iBinder = new LocalBinder();
    private Handler handler;
    /**
     * Handle incoming phone calls
     */
    private boolean onGoingCall = false;
    private TelephonyManager telephonyManager;
    private WifiManager.WifiLock wifiLock;
    private MediaSessionCompat mediaSession;
    private MediaControllerCompat.TransportControls transportControls;
    private MediaNotificationManager notificationManager;

    /**
     * Keys are positions in the joined source and match ExoPlayer's current window index; for
     * example, key 2 is the third source built.
     */
    private Map<Integer, Track> mTrackMediaSource;
    private Map<Integer, LiveSession> mRerunMediaSource;

    public static final String ACTION_PLAY = appPackage + ".player.ACTION_PLAY";
    public static final String ACTION_PAUSE = appPackage + ".player.ACTION_PAUSE";
    public static final String ACTION_STOP = appPackage + ".player.ACTION_STOP";
    public static final String ACTION_NEXT = appPackage + ".player.ACTION_NEXT";

    public static final String CUSTOM_METADATA_TRACK_SLUG = "player_service:track_slug";
    public static final String CUSTOM_METADATA_ALBUM_SLUG = "player_service:album_slug";
    public static final String CUSTOM_METADATA_ARTIST_SLUG = "player_service:artist_slug";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver becomingNoisyReceiver = new Receiver();

    /**
     * Routes through pause(), so unplugging headphones also gives up audio focus and the Wi-Fi
     * lock.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // pause audio on ACTION_AUDIO_BECOMING_NOISY
            pause();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    /**
     * Connects system services once for each service instance. The phone listener and noisy
     * receiver registered here are removed again in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        this.onGoingCall = false;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        notificationManager = new MediaNotificationManager(this);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A full Wi-Fi lock keeps Wi-Fi active while streaming. build and buildRerun acquire it;
        // pause and stop release it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock");

        // Set MediaSession
        mediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());
        // Transport controls send start-command actions through mediaSessionCallback, so
        // notification buttons reach the same methods as media buttons.
        transportControls = mediaSession.getController().getTransportControls();

        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediaSessionCallback);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Starting listening for PhoneState changes
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        handler = new Handler();

        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        // Uses adaptive track selection and the default load control.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(
                this,
                new DefaultRenderersFactory(getApplicationContext()),
                trackSelector,
                loadControl);

        exoPlayer.addListener(this);

        // Broadcast event when headphone changed.
        registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // Starting at IDLE means updateNotification shows nothing and onUnbind stops the service
        // until playback changes the state.
        status = "PlaybackStatus_IDLE";
    }

    /**
     * Every recognised action first requests audio focus, and the player is stopped if the request
     * is refused. START_NOT_STICKY means the system does not recreate the service after killing
     * it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return START_NOT_STICKY;
            }

            if (getAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                stop();
                return START_NOT_STICKY;
            }

            if (action.equalsIgnoreCase(ACTION_PLAY)) {
                transportControls.play();
            } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                // Once a list has played to the end the status is STOPPED, so a pause action takes
                // the stop path, which also removes the notification.
                if ("PlaybackStatus_STOPPED".equals(status)) {
                    transportControls.stop();
                } else {
                    transportControls.pause();
                }
            } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                // Only pauses and removes the notification; the player keeps its sources and
                // position.
                pause();
                notificationManager.cancelNotify();
            } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
                next();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    // Called when we are done using the service
    public boolean onUnbind(Intent intent) {
        // Stops the service only when the status is IDLE; a paused or playing service outlives the
        // client's unbind.
        if (status.equals("PlaybackStatus_IDLE")) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Pausing first gives up audio focus and the Wi-Fi lock before the player is released.
        pause();
        exoPlayer.release();
        exoPlayer.removeListener(this);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Remove Notification
        notificationManager.cancelNotify();
        // Abandon mediaSession
        mediaSession.release();
        unregisterReceiver(becomingNoisyReceiver);
        super.onDestroy();
    }

    /**
     * Service Binder
     */
    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Regaining focus sets volume 0.8, which also undoes a duck to 0.1. A permanent loss goes
        // through pause(), which abandons focus, so no later gain arrives until play() or a start
        // action requests focus again.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                exoPlayer.setVolume(0.8f);
                resume();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Pause playback
                if (isPlaying())
                    pause();
                break;

            // Transient loss pauses but keeps focus, so playback resumes when focus is regained.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying())
                    exoPlayer.setPlayWhenReady(false);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lower the volume, keep playing
                if (isPlaying())
                    exoPlayer.setVolume(0.1f);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Combines the player state with playWhenReady. For example, READY with playWhenReady
        // false becomes PAUSED, and isPlaying() is then false. Each change refreshes the
        // notification and posts the status on EventBus.
        switch (playbackState) {
            case Player.STATE_IDLE:
                status = "PlaybackStatus_IDLE";
                break;
            case Player.STATE_BUFFERING:
                status = "PlaybackStatus_LOADING";
                break;
            case Player.STATE_READY:
                status = playWhenReady ? "PlaybackStatus_PLAYING" : "PlaybackStatus_PAUSED";
                break;
            case Player.STATE_ENDED:
                status = "PlaybackStatus_STOPPED";
                break;
            default:
                status = "PlaybackStatus_IDLE";
                break;
        }

        updateNotification();
        EventBus.getDefault().post(status);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        exoPlayer.setRepeatMode(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        exoPlayer.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // On each track change this publishes metadata for the new window and records one play.
        updateMediaDescription();
        countPlay();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Posts the error without changing status, so isPlaying() and the notification keep the
        // last state until the next state change.
        EventBus.getDefault().post("PlaybackStatus_ERROR");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Seeks and automatic moves to the next item refresh metadata here but do not count a
        // play.
        updateMediaDescription();
    }


    /**
     * Handle PhoneState changes
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Pauses only if playback is active, so a call that arrives while paused leaves it
            // paused afterwards.
            switch (state) {
                // If at least one call exists or the phone is ringing
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!isPlaying())
                        return;

                    onGoingCall = true;
                    pause();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Phone idle. Start playing.
                    if (!onGoingCall)
                        return;

                    onGoingCall = false;
                    resume();
                    break;
            }
        }
    };

    /**
     * MediaSession Callback
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            // Resumes in place; nothing is prepared or sought here, so a prepared player is
            // required.
            resume();
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        @Override
        public void onStop() {
            super.onStop();
            // Besides stopping the player, this also removes the notification.
            stop();
            notificationManager.cancelNotify();
        }


    };

    public void build(List<Track> playlist, String slug, String placementId, String placementSource, String placementCampaign, String placementMedium) {
        // A null or empty list changes nothing. Each track becomes an HLS source from a URL
        // composed with the device UUID, and sources and map share indices. The player is not
        // prepared here; the caller must call prepare().
        if (playlist != null && playlist.size() > 0) {
            isRerun = false;
            this.playlistId = slug;
            this.placementId = placementId;
            this.placementSource = placementSource;
            this.placementCampaign = placementCampaign;
            this.placementMedium = placementMedium;

            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            // Produces DataSource instances
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getClass().getSimpleName()), bandwidthMeter);

            mediaSources = new MediaSource[playlist.size()];
            mTrackMediaSource = new HashMap<>();
            for(int i = 0; i < playlist.size(); i++) {
                Track track = playlist.get(i);
                String url = new UrlComposer.Builder(track, Utility.getUUID(this)).build();

                mediaSources[i] = buildMediaSource(Uri.parse(url), dataSourceFactory);
                mTrackMediaSource.put(i, track);
            }
        }
    }

    public void buildMyMusic(List<Track> playlist, String slug, String placementId, String placementSource, String placementCampaign, String placementMedium) {
        // A track whose file path contains the app's package name is treated as downloaded: a
        // leading slash is added and the file is read with extractors. Other tracks stream as HLS.
        // Unlike build, this does not acquire the Wi-Fi lock.
        if (playlist != null && playlist.size() > 0) {
            isRerun = false;
            this.playlistId = slug;
            this.placementId = placementId;
            this.placementSource = placementSource;
            this.placementCampaign = placementCampaign;
            this.placementMedium = placementMedium;

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            // Produces DataSource instances
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getClass().getSimpleName()), bandwidthMeter);

            mediaSources = new MediaSource[playlist.size()];
            mTrackMediaSource = new HashMap<>();

            for(int i = 0; i < playlist.size(); i++) {
                Track track = playlist.get(i);
                if (track.getFilePath() != null && track.getFilePath().contains(getApplication().getPackageName())) {
                    String filePath = "/" + track.getFilePath();
                    Uri contentUri = Uri.fromFile(new File(filePath));
                    mediaSources[i] = buildLocalSource(contentUri, dataSourceFactory);
                } else{
                    String url = new UrlComposer.Builder(track, Utility.getUUID(this)).build();
                    mediaSources[i] = buildMediaSource(Uri.parse(url), dataSourceFactory);
                }
                mTrackMediaSource.put(i, track);
            }
        }
    }

    public void buildRerun(List<LiveSession> playlist) {
        // Uses progressive sources from each session's rerun URL. The playlist and placement
        // fields and the track map keep their earlier values.
        if (playlist != null && playlist.size() > 0) {
            isRerun = true;

            if (wifiLock != null && !wifiLock.isHeld()) {
                wifiLock.acquire();
            }

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            // Produces DataSource instances
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getClass().getSimpleName()), bandwidthMeter);

            mediaSources = new MediaSource[playlist.size()];
            mRerunMediaSource = new HashMap<>();
            for(int i = 0; i < playlist.size(); i++) {
                LiveSession session = playlist.get(i);
                String rerunUrl = session.getLiveRerunUrl();

                mediaSources[i] = buildRerunSource(Uri.parse(rerunUrl), dataSourceFactory);
                mRerunMediaSource.put(i, session);
            }
        }
    }

    private MediaSource buildMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        // Every streamed track is built as HLS, whatever its URL looks like.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return mediaSource;
    }

    private MediaSource buildLocalSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        return mediaSource;
    }

    private MediaSource buildRerunSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return mediaSource;
    }


    private void updateMediaDescription() {
        // Looks up the item at the current window index in the map for the current mode and
        // publishes nothing if none is found. For tracks, the duration string is converted to
        // milliseconds for the session.
        if(isRerun){
            LiveSession session = mRerunMediaSource.get(exoPlayer.getCurrentWindowIndex());
            if (session != null) {
                MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                        .putString(CUSTOM_METADATA_TRACK_SLUG, session.getRoomId())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, session.getDj().getName())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, session.getTitle())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, session.getTitle())
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, session.getPictureUrl())
                        .build();

                mediaSession.setMetadata(metadata);

                // Send broadcast event
                EventBus.getDefault().post("PlaybackStatus_LOADED");

                updateNotification();
            }
        } else {
            Track track = mTrackMediaSource.get(exoPlayer.getCurrentWindowIndex());
            if (track != null) {
                MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                        .putString(CUSTOM_METADATA_TRACK_SLUG, track.getSlug())
                        .putString(CUSTOM_METADATA_ALBUM_SLUG, track.getAlbum().getSlug())
                        .putString(CUSTOM_METADATA_ARTIST_SLUG, track.getArtist().getSlug())
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtist().getName())
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle())
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, track.getTitle())
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAlbum().getName())
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, track.getAlbum().getCoverImage())
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Utils.strDurationToMillisecond(track.getDuration()))
                        .build();

                Log.d("PlayerService", "updateMediaDescription " + track.getTitle());
                Log.d("PlayerService", "FilePath " + track.getFilePath());


                mediaSession.setMetadata(metadata);

                // Send broadcast event
                EventBus.getDefault().post("PlaybackStatus_LOADED");

                updateNotification();
            }
        }
    }

    private void countPlay() {
        // A file path containing the package string marks a downloaded track. When online, its
        // stored offline plays are reported and then cleared; when offline, this play is cached.
        // Streamed tracks report once. Reruns log an analytics event with room, title and DJ name.
        if (!isRerun) {
            Track track = mTrackMediaSource.get(exoPlayer.getCurrentWindowIndex());
            OfflinePresenter offlinePresenter = new OfflinePresenter();
            PreferenceManager preferenceManager = new PreferenceManager(getApplicationContext());
            // Check is offline
            if (track != null && track.getFilePath() != null && track.getFilePath().contains("com.melsario")) {
                Realm realm = Realm.getDefaultInstance();
                // Check network connectivity
                if (ConnectionUtils.isConnected(getApplication())) {
                    // Send count play api
                        OfflineTrack offlineTrack = realm.where(OfflineTrack.class).equalTo("id", new Long(track.getId())).findFirst();

                        // The loop runs playCount + 1 times, covering the stored plays plus this
                        // one; for example, a stored count of 2 sends three reports. Each report
                        // uses the offline record's URL as the track's file path.
                        for (int i=0; i <= offlineTrack.getPlayCount(); i++ ) {
                            track.setFilePath(offlineTrack.getUrl());
                            offlinePresenter.countPlayOnline(track, playlistId, preferenceManager.getMelnevexId(), placementId, placementSource, placementCampaign, placementMedium);
                        }
                        offlinePresenter.clearCountPlay(track);

                } else {
                    // Cache locally
                    offlinePresenter.countPlayOffline(track);
                }
            } else {
                // Play online
                offlinePresenter.countPlayOnline(track, playlistId, preferenceManager.getMelnevexId(), placementId, placementSource, placementCampaign, placementMedium);
            }
        } else {
            // Analytics for Rerun
            LiveSession session = mRerunMediaSource.get(exoPlayer.getCurrentWindowIndex());
            // Amplitude SDK
            JSONObject props = new JSONObject();
            // A failed put is only printed; the event is still logged with the properties added so
            // far.
            try {
                props.put("Room ID", session.getRoomId());
                props.put("Topic", session.getTitle());
                props.put("DJ Name", session.getDj().getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Amplitude.getInstance().logEvent("Play Rerun", props);
        }
    }

    private void updateNotification() {
        // The IDLE status never posts a notification; every other status starts or refreshes it.
        if(!status.equals("PlaybackStatus_IDLE")) {
            notificationManager.startNotify(status);
        }
    }

    /**
     * Playback controls
     */
    public void resume() {
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        // Also gives up audio focus and the Wi-Fi lock; resume() does not take either back.
        exoPlayer.setPlayWhenReady(false);
        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
    }

    public void prepare() {
        // Joins the sources from the last build into one timeline, so window indices equal list
        // positions.
        exoPlayer.prepare(new ConcatenatingMediaSource(mediaSources));
    }

    public void play(int position) {
        // Does nothing without granted focus. seekToDefaultPosition starts the chosen item from
        // its default position.
        if (getAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            exoPlayer.seekToDefaultPosition(position);
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void stop() {
        // Returns the player to idle, which sets the status to IDLE through onPlayerStateChanged.
        exoPlayer.stop();
        audioManager.abandonAudioFocus(this);
        wifiLockRelease();
    }

    public void next() {
        // Moves forward only if the next index is within the current mode's map. For example, with
        // 3 tracks at index 2 the target 3 is not below 3, so nothing happens.
        int currentTrackIndex = exoPlayer.getCurrentWindowIndex() + 1;
        if(isRerun){
            if (mRerunMediaSource != null && currentTrackIndex < mRerunMediaSource.size()) {
                exoPlayer.seekToDefaultPosition(currentTrackIndex);
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            if (mTrackMediaSource != null && currentTrackIndex < mTrackMediaSource.size()) {
                exoPlayer.seekToDefaultPosition(currentTrackIndex);
                exoPlayer.setPlayWhenReady(true);
            }
        }

    }

    public String getStatus() {
        return status;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public boolean isPlaying() {
        // Reads the last reported status rather than the player, so it is false while buffering.
        return status.equals("PlaybackStatus_PLAYING");
    }

    public boolean isRerun() {
        return isRerun;
    }

    public void setRerun(boolean rerun) {
        // Switches which map is consulted without rebuilding the sources.
        isRerun = rerun;
    }

    private void wifiLockRelease() {
        if (this.wifiLock != null && this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }
    }

    // This method is used to get audio focus
    public int getAudioFocus() {
        // Requests permanent focus on the music stream with this service as the listener, so later
        // changes arrive in onAudioFocusChange. The method returns the request result.
        return audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    public Map<Integer, Track> getTrackMediaSource() {
        // Returns the map itself, which the next build replaces with a new one.
        return mTrackMediaSource;
    }


    public Map<Integer, LiveSession> getRerunMediaSource() {
        return mRerunMediaSource;
    }
}
