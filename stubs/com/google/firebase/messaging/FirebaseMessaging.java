// Stand-in for FirebaseMessaging: getToken() answers, on a background thread, the registration token made once on this device and kept in the app's preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance());
        }
        return instance;
    }

    /**
     * Unlike the library, no server is contacted, so the task fails only if the preferences or
     * random source throw.
     */
    public Task<String> getToken() {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(token());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }, "FirebaseMessaging-token").start();
        return source.getTask();
    }

    private synchronized String token() {
        SharedPreferences sp = app.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String key = "token|" + app.getSenderId();
        String token = sp.getString(key, null);
        // Once stored, the token is never rotated or deleted here, and nothing passes it to
        // onNewToken.
        if (token == null) {
            // An installation id, then the registration part, as FCM tokens look.
            token = random(16) + ":APA91b" + random(100);
            sp.edit().putString(key, token).commit();
        }
        return token;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
