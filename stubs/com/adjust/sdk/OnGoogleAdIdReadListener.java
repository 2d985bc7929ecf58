// Stand-in for Adjust's OnGoogleAdIdReadListener: answered with the Google advertising id.
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
