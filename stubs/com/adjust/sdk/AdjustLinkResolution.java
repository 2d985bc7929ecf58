// Stand-in for Adjust's AdjustLinkResolution: answers the link it is given, parsed (no redirect is followed: no network is reached).
package com.adjust.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class AdjustLinkResolution {
    public interface AdjustLinkResolutionCallback {
        void resolvedLinkCallback(Uri resolvedLink);
    }

    private AdjustLinkResolution() {
    }

    public static void resolveLink(final String url, String[] resolveUrlSuffixArray, final AdjustLinkResolutionCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.resolvedLinkCallback(url == null ? null : Uri.parse(url));
            }
        });
    }
}
