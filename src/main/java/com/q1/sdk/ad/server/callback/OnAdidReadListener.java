/*
 * Receives the Adjust device id once it has been read.
 */
package com.q1.sdk.ad.server.callback;

public interface OnAdidReadListener {

    void onAdidRead(String adid);
}
