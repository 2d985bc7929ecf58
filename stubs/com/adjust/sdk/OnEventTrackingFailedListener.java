// Stand-in for Adjust's OnEventTrackingFailedListener: told when an event was refused.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
