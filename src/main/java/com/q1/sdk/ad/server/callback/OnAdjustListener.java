package com.q1.sdk.ad.server.callback;

import android.net.Uri;

/**
 * Adjust results for the game, plus the deep link the app was opened with.
 */
public interface OnAdjustListener extends AdjustListener {

    void getDeeplinkData(Uri uri);
}
