/*
 * Posts a system notification that opens either the launch screen or a deep-link screen when
 * tapped. Both methods build the same notification with the default sound and auto-cancel, create
 * the notification channel on Android O and later, and post under the fixed ID 0. A new
 * notification therefore replaces the previous one. The context is held in a WeakReference and
 * read again at each use, so the caller must keep it alive while a notification is being sent.
 */
package com.melsario;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melsario.activities.DeepLinkActivity;
import com.melsario.auth.components.LaunchScreenActivity;

import java.lang.ref.WeakReference;

public class NotificationComposer {
    private WeakReference<Context> mContext;

    /**
     * An intent extra set to true so the launch screen can tell it was opened from a notification.
     */
    public static String KEY_EXTRA_FROM_NOTIFICATION = "fromNotification";

    public NotificationComposer(Context context) {
        this.mContext = new WeakReference<Context>(context);
    }

    public void sendNotification(String title, String message){
        Intent intent = new Intent(mContext.get(), LaunchScreenActivity.class);
        // CLEAR_TOP finishes the activities above an existing LaunchScreenActivity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_EXTRA_FROM_NOTIFICATION, true);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent fires once. The two methods
        // target different activity classes, so their pending intents stay distinct even though
        // both use code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.get(), 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = mContext.get().getString(R.string.notification_channel_id);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(mContext.get(), channelId)
                        .setSmallIcon(R.drawable.icon_melsario_transparent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) mContext.get().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O onward. Creating a channel whose id already exists
        // adds no second channel, so this can run on every send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(
                    channelId /* id */
                    , "Default" /* name */
                    , NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed ID 0 means each post replaces the earlier notification from either method.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Works like sendNotification, except that a tap opens DeepLinkActivity with linkUrl as its
     * data instead of opening the launch screen.
     */
    public void sendNotificationWithUrl(String title, String message, String linkUrl){
        Intent intent = new Intent(mContext.get(), DeepLinkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The link becomes the intent data that DeepLinkActivity receives; linkUrl must not be
        // null.
        intent.setData(Uri.parse(linkUrl));
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.get(), 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = mContext.get().getString(R.string.notification_channel_id);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(mContext.get(), channelId)
                        .setSmallIcon(R.drawable.icon_melsario_transparent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) mContext.get().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(
                    channelId /* id */
                    , "Default" /* name */
                    , NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
