/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), which needs Google Play services and the app's own
 * Firebase project: this device's push token is made once, when it is first asked for, and no message arrives.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Unlike an FCM token, which is kept across launches, this is a new random value in each
     * process.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> result = new TaskCompletionSource<>();
        result.setResult(token);
        return result.getTask();
    }
}
