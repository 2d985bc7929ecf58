/*
 * Callback contract for Adjust tracking results. It covers success and failure for events and for
 * sessions, receipt of deep links, and the attribution-change callback inherited from
 * OnAttributionChangedListener.
 */
package com.q1.sdk.ad.server.callback;

import android.net.Uri;

import com.q1.sdk.ad.server.data.AdjustEventFailure;
import com.q1.sdk.ad.server.data.AdjustEventSuccess;
import com.q1.sdk.ad.server.data.AdjustSessionFailure;
import com.q1.sdk.ad.server.data.AdjustSessionSuccess;

/**
 * Adjust数据回调监听
 */
public interface AdjustListener extends OnAttributionChangedListener {

    void onFinishedEventTrackingSucceeded(AdjustEventSuccess event);

    void onFinishedEventTrackingFailed(AdjustEventFailure event);

    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess session);

    void onFinishedSessionTrackingFailed(AdjustSessionFailure session);

    boolean launchReceivedDeeplink(Uri deeplink);

}
