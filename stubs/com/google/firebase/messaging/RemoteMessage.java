/*
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessaging): the data of one push message.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
