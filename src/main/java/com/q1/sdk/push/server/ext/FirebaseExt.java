package com.q1.sdk.push.server.ext;

import com.q1.sdk.push.server.data.RemoteMessage;

/**
 * Firebase Cloud Messaging.
 */
public interface FirebaseExt {

    void setListener(FirebaseListener listener);

    /**
     * The last token received (empty when none yet).
     */
    String getFirebaseToken();

    interface FirebaseListener {

        void onMessageReceived(RemoteMessage remoteMessage);

        void onDeletedMessages();

        /**
         * The device's push token, on start-up and whenever it changes.
         */
        void onComplete(String token);
    }
}
