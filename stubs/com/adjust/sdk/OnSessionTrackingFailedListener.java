// Stand-in for Adjust's OnSessionTrackingFailedListener: told when a session was refused.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
