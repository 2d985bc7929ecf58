package com.q1.sdk.push.platform.firebase;

import com.q1.common.util.SpUtils;

/**
 * The last FCM token, kept across runs.
 */
public class FirebaseSpUtils {
    private static final String KEY_FIREBASE_TOKEN = "q1_firebase_token";

    public static void saveFirebaseToken(String token) {
        SpUtils.putString(KEY_FIREBASE_TOKEN, token);
    }

    /**
     * "" when no token was received yet.
     */
    public static String getFirebaseToken() {
        return SpUtils.getString(KEY_FIREBASE_TOKEN);
    }
}
