// Stand-in for Adjust's OnDeferredDeeplinkResponseListener: asked whether to open a deferred deeplink.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeferredDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
