// Stand-in for Adjust's AdjustDeeplink: a deeplink handed to Adjust for reattribution.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) {
        this.url = url;
    }
}
