/*
 * Keeps a media-style foreground notification up for the live session passed in the start intent.
 * onStartCommand reads that session and, only if it is present, calls startNotify. startNotify
 * creates the channel on Android O and later and sets a content intent that opens
 * LiveSessionActivity for the session's room. It also adds a cancel button that sends an
 * ACTION_STOP intent back to this service. The notification is posted at once with the title and
 * DJ name, then posted again under the same id once the DJ picture has loaded.
 */
package com.melsario.live

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.components.LiveSessionActivity

class LiveForegroundService : Service() {

    companion object {
        private const val ACTION_STOP = "ACTION_STOP"
        const val EXTRA_LIVE_SESSION = "live_foreground_service:live_session"
        const val NOTIFICATION_ID = 666
        private const val CHANNEL_ID = "live_foreground_channel"
        private const val REQUEST_CODE_STOP = 3
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The result is null when the intent is null or has no such extra, and then no
        // notification is posted.
        val liveSession: LiveSession? = intent?.getParcelableExtra(EXTRA_LIVE_SESSION)
        liveSession?.let {
            startNotify(it)
        }
        // With START_STICKY the system may recreate a killed service and call this again with a
        // null intent; that call posts nothing.
        return START_STICKY
    }

    private fun startNotify(liveSession: LiveSession) {
        // A new media session is created on each call, and only its token is passed to MediaStyle.
        val mediaSession = MediaSessionCompat(this, javaClass.simpleName)

        val callBackIntent = LiveSessionActivity.startIntent(this, liveSession.roomId, true)
        callBackIntent.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT: a later call reuses the existing PendingIntent
        // but replaces its extras with those of the current room.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Channels exist only from API 26 on, and there a notification built for CHANNEL_ID needs
        // that channel to exist first; creating it again with the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        // Request code 3 keeps this PendingIntent separate from the content intent, which uses
        // request code 0.
        val stopPendingIntent = createAction(ACTION_STOP, REQUEST_CODE_STOP)

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_melsario_transparent)
                .setContentIntent(pendingIntent)
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().apply<androidx.media.app.NotificationCompat.MediaStyle> {
                    setMediaSession(mediaSession.sessionToken)
                    setShowCancelButton(true)
                    setCancelButtonIntent(stopPendingIntent)
                })

        builder.setContentTitle(liveSession.title)
        builder.setContentText(liveSession.dj.name)
        // The id must be nonzero for startForeground, and 666 is; the callback below reuses it so
        // its post replaces this notification.
        startForeground(NOTIFICATION_ID, builder.build())

        // The load is asynchronous, and the callback keeps a reference to the same builder, so the
        // reposted notification keeps the title, text and media style set above.
        ImageLoaderManager.getInstance().loadLiveDjPirctureOnNotification(liveSession.pictureUrl,
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder.setLargeIcon(resource)
                        // Once the picture loads, the notification is posted again with it.
                        startForeground(NOTIFICATION_ID, builder.build())
                    }
                })
    }

    /**
     * Only called from behind the SDK_INT >= O check in startNotify.
     */
    @SuppressLint("NewApi")
    private fun createChannel() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = "Live session playback"
        val descriptionText = "Live session playback controls"
        // Low importance shows the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        mChannel.description = descriptionText
        mChannel.setShowBadge(false)
        // Public visibility shows the full content on the lock screen.
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager.createNotificationChannel(mChannel)
    }

    /**
     * Builds a PendingIntent that starts this service with the given action. For example,
     * (ACTION_STOP, 3) gives an intent whose action is "ACTION_STOP", with request code 3 and
     * FLAG_CANCEL_CURRENT, so any earlier stop intent is cancelled and replaced. Any other request
     * code gets flags 0, which reuses an existing matching PendingIntent.
     */
    private fun createAction(action: String, requestCode: Int): PendingIntent {
        val serviceIntent = Intent(this, LiveForegroundService::class.java)
        serviceIntent.action = action
        var flags = 0
        if (requestCode == REQUEST_CODE_STOP) flags = PendingIntent.FLAG_CANCEL_CURRENT
        return PendingIntent.getService(this, requestCode, serviceIntent, flags)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true)
    }

}
