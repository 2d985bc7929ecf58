// Stand-in for Adjust's OnEventTrackingSucceededListener: told when an event was tracked.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
