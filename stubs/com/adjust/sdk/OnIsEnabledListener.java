// Stand-in for Adjust's OnIsEnabledListener: answered with whether the SDK is enabled.
package com.adjust.sdk;

public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean isEnabled);
}
