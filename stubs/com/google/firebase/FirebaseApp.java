// Stand-in for FirebaseApp: the default app, created at process start by FirebaseInitProvider from the string resources google_app_id (required) and gcm_defaultSenderId.
package com.google.firebase;

import android.content.Context;
import android.text.TextUtils;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;
    private final String applicationId;
    private final String senderId;

    private FirebaseApp(Context context, String applicationId, String senderId) {
        this.context = context;
        this.applicationId = applicationId;
        this.senderId = senderId;
    }

    /** Returns null, as the library does, when the app carries no google_app_id. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp != null) {
            return defaultApp;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String appId = stringResource(app, "google_app_id");
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        defaultApp = new FirebaseApp(app, appId, stringResource(app, "gcm_defaultSenderId"));
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }

    /**
     * The library class has no getSenderId; there the sender id comes from
     * getOptions().getGcmSenderId(), which this stub lacks.
     */
    public String getSenderId() {
        return senderId;
    }

    private static String stringResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
