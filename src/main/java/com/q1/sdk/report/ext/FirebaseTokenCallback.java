package com.q1.sdk.report.ext;

/**
 * 由 app 层提供当前的 Firebase token
 */
public interface FirebaseTokenCallback {

    String getFirebaseToken();
}
