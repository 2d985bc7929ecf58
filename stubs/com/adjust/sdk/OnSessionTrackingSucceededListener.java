// Stand-in for Adjust's OnSessionTrackingSucceededListener: told when a session was tracked.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
