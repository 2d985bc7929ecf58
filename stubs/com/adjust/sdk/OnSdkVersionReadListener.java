// Stand-in for Adjust's OnSdkVersionReadListener: answered with the SDK version.
package com.adjust.sdk;

public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
