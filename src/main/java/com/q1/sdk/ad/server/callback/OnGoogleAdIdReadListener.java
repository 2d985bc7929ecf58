/*
 * Receives the Google advertising id once it has been read.
 */
package com.q1.sdk.ad.server.callback;

public interface OnGoogleAdIdReadListener {

    void onGoogleAdIdRead(String googleAdId);
}
