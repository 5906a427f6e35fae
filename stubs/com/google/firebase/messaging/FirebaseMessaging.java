// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (the
// served library can't start here): the registration token is made once per install (kept in
// memory for the life of the process) and no messages arrive from a server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * getToken completes at once with a random UUID and never fails, as Firebase's can.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
