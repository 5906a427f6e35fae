/*
 * Builds and posts PlayerService's playback notification as a foreground-service notification with
 * media-style controls. startNotify turns a PlaybackStatus string into play-or-pause, next and
 * stop buttons, each a PendingIntent that sends an action string back to PlayerService. It reads
 * title, artist and cover URI from the service's media session metadata, posts the notification,
 * then loads the cover through ImageLoaderManager and posts it again. setNotificationPlaybackState
 * sets the elapsed-time chronometer from the player position on every post. cancelNotify leaves
 * the foreground and removes the notification.
 */
package com.melsario.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsario.ImageLoaderManager;
import com.melsario.R;

public class MediaNotificationManager {

    private static final String CHANNEL_ID = "media_playback_channel";
    /**
     * Using one fixed id means each post replaces the previous notification instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 555;
    /**
     * Each action has its own request code, so the PendingIntents for the different actions stay
     * separate entries.
     */
    private static final int REQUEST_CODE_PAUSE = 1;
    private static final int REQUEST_CODE_PLAY = 2;
    private static final int REQUEST_CODE_STOP = 3;
    private static final int REQUEST_CODE_NEXT = 4;
    private static final int REQUEST_CODE_OPEN_UI = 5;
    private PlayerService service;

    public MediaNotificationManager(PlayerService service) {
        this.service = service;
    }

    /**
     * Only the stop action uses FLAG_CANCEL_CURRENT, so its PendingIntent is rebuilt on each call.
     * The other actions use flag 0 and reuse any matching PendingIntent that already exists.
     */
    private PendingIntent createAction(String action, int requestCode) {
        int flag = 0;
        if (requestCode == REQUEST_CODE_STOP) {
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        Intent intent = new Intent(service, PlayerService.class);
        intent.setAction(action);
        return PendingIntent.getService(service, requestCode, intent, flag);
    }

    private PendingIntent createContentIntent() {
        // SINGLE_TOP makes a tap reuse the player activity when it is already on top, instead of
        // stacking a second copy.
        Intent openUI = new Intent(service, FullScreenPlayerActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                service, REQUEST_CODE_OPEN_UI, openUI, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void startNotify(String playbackStatus) {
        PendingIntent pauseIntent = createAction("com.melsario.player.ACTION_PAUSE", REQUEST_CODE_PAUSE);
        PendingIntent stopIntent = createAction("com.melsario.player.ACTION_STOP", REQUEST_CODE_STOP);
        PendingIntent nextIntent = createAction("com.melsario.player.ACTION_NEXT", REQUEST_CODE_NEXT);
        int icon = R.drawable.ic_pause_grey600_48dp;
        // Only PAUSED turns the first button into play with ACTION_PLAY. Any other status,
        // including null, keeps the pause icon and ACTION_PAUSE.
        if (PlaybackStatus.PAUSED.equals(playbackStatus)) {
            icon = R.drawable.ic_play_arrow_grey600_48dp;
            pauseIntent = createAction("com.melsario.player.ACTION_PLAY", REQUEST_CODE_PLAY);
        }

        Intent launcherIntent = new Intent(service, FullScreenPlayerActivity.class);
        launcherIntent.setAction(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent intent = PendingIntent.getActivity(service, 0, launcherIntent, 0);

        // Notification channels exist only on Android O and later. Creating a channel that already
        // exists there does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        NotificationManagerCompat notificationManagerCompat =
                NotificationManagerCompat.from(service);
        // Any notification already posted under this id is removed before the new one is built.
        notificationManagerCompat.cancel(NOTIFICATION_ID);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        // Actions are indexed in the order they are added, so compact view 0, 1, 2 shows
        // play-or-pause, next and stop. Swiping the notification away or pressing its cancel
        // button sends the stop intent.
        builder.setContentIntent(intent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                .addAction(icon, "pause", pauseIntent)
                .addAction(R.drawable.ic_skip_next_grey600_48dp, "next", nextIntent)
                .addAction(R.drawable.ic_stop_grey600_48dp, "stop", stopIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setUsesChronometer(true)
                .setContentIntent(createContentIntent())
                .setStyle(
                        new androidx.media.app.NotificationCompat.MediaStyle()
                                .setMediaSession(
                                        service.getMediaSession().getSessionToken())
                                .setShowActionsInCompactView(0, 1, 2)
                                .setShowCancelButton(true)
                                .setCancelButtonIntent(stopIntent))
                .setDeleteIntent(stopIntent);
        // This setSmallIcon comes last, so it decides the icon shown: the transparent icon on
        // Lollipop and later, the round one before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_melsario_transparent);
        } else {
            builder.setSmallIcon(R.drawable.icon_melsario_round);
        }
        MediaMetadataCompat mediaMetadata = service.getMediaSession().getController().getMetadata();
        // With no metadata yet, the method returns after the cancel above, so this call posts
        // nothing and does not put the service in the foreground.
        if (mediaMetadata == null) {
            return;
        }
        builder.setContentTitle(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                .setContentText(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        String albumArtUri = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        // The notification is posted at once without a cover and posted again with the cover
        // bitmap once it loads; if the load fails, the notification stays without a cover.
        setNotificationPlaybackState(playbackStatus, builder);
        service.startForeground(NOTIFICATION_ID, builder.build());
        // isRerun picks which cover loader to use. Both callbacks reuse the same builder and
        // recompute the chronometer from the player position at the moment the cover arrives.
        if (service.isRerun) {
            ImageLoaderManager.getInstance().loadRerunCoverOnNotification(albumArtUri, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    builder.setLargeIcon(resource);
                    setNotificationPlaybackState(playbackStatus, builder);
                    service.startForeground(NOTIFICATION_ID, builder.build());
                }
            });
        } else {
            ImageLoaderManager.getInstance().loadTrackCoverOnNotification(albumArtUri, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    builder.setLargeIcon(resource);
                    setNotificationPlaybackState(playbackStatus, builder);
                    service.startForeground(NOTIFICATION_ID, builder.build());
                }
            });
        }
    }

    private void createChannel() {
        NotificationManager notificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The user-visible name of the channel.
        CharSequence name = "Media playback";
        // The user-visible description of the channel.
        String description = "Media playback controls";

        // LOW importance lets the channel show its controls without making a sound.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel =
                new NotificationChannel(CHANNEL_ID, name, importance);

        // Configure the notification channel.
        mChannel.setDescription(description);

        // No dot appears on the launcher icon for this channel.
        mChannel.setShowBadge(false);

        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(mChannel);
    }

    public void cancelNotify() {
        // Passing true also removes the notification posted under NOTIFICATION_ID.
        service.stopForeground(true);
    }

    private void setNotificationPlaybackState(String playbackStatus, NotificationCompat.Builder builder) {
        // The chronometer counts up from now minus the position. After 30000 ms of playback, when
        // is set 30 s in the past, so it shows 0:30 and keeps ticking. A paused or any other
        // status, or a negative position, hides the time and stops the chronometer.
        if (PlaybackStatus.PLAYING.equals(playbackStatus) && service.exoPlayer.getCurrentPosition() >= 0) {
            builder.setWhen(System.currentTimeMillis() - service.exoPlayer.getCurrentPosition())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder.setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }
    }
}
