/*
 * Receives the last deep link as a Uri once read.
 */
package com.q1.sdk.ad.server.callback;

import android.net.Uri;

public interface OnLastDeeplinkReadListener {

    void onLastDeeplinkRead(Uri deeplink);
}
