/*
 * Turns each incoming push message into a device notification. The data entry "url" takes priority
 * over "externalUrl"; whichever is found first is attached to the notification, and when neither
 * is present a plain notification is shown.
 */
package com.melsario.services;

import com.melsario.NotificationComposer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages have no notification payload, so getNotification() returns null here
        // and title and body stay null.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : null;
        String body = notification != null ? notification.getBody() : null;
        // getData returns an empty map rather than null when the message carries no data, so a
        // missing key simply yields null here.
        String url = remoteMessage.getData().get("url");
        String externalUrl = remoteMessage.getData().get("externalUrl");
        // A new composer is created for each message, with this service as its context.
        if (url != null) new NotificationComposer(this).sendNotificationWithUrl(title, body, url);
        else if (externalUrl != null) new NotificationComposer(this).sendNotificationWithUrl(title, body, externalUrl);
        else new NotificationComposer(this).sendNotification(title, body);
    }

}
