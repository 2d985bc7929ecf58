/*
 * Receives the Amazon advertising id once it has been read.
 */
package com.q1.sdk.ad.server.callback;

public interface OnAmazonAdIdReadListener {

    void onAmazonAdIdRead(String amazonAdId);
}
