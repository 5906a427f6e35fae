package com.melsario.services;

import com.melsario.NotificationComposer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages have no notification payload, so getNotification() returns null here
        // and these calls throw.
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        String url = remoteMessage.getData().get("url");
        String externalUrl = remoteMessage.getData().get("externalUrl");
        // When both keys are present, "url" takes precedence over "externalUrl"; with neither, a
        // plain notification without a link is shown.
        if (url != null) new NotificationComposer(this).sendNotificationWithUrl(title, body, url);
        else if (externalUrl != null) new NotificationComposer(this).sendNotificationWithUrl(title, body, externalUrl);
        else new NotificationComposer(this).sendNotification(title, body);
    }

}
