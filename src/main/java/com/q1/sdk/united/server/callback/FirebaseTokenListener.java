package com.q1.sdk.united.server.callback;

/**
 * The push token a partner channel's SDK holds.
 */
public interface FirebaseTokenListener {

    void onToken(String token);
}
