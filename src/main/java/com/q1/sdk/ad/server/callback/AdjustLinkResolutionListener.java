/*
 * Receives the Uri that Adjust resolves from a link, through one callback.
 */
package com.q1.sdk.ad.server.callback;

import android.net.Uri;

public interface AdjustLinkResolutionListener {

    void resolvedLinkCallback(Uri url);
}
