// Stand-in for Adjust's OnLastDeeplinkReadListener: answered with the last deeplink processed.
package com.adjust.sdk;

import android.net.Uri;

public interface OnLastDeeplinkReadListener {
    void onLastDeeplinkRead(Uri deeplink);
}
