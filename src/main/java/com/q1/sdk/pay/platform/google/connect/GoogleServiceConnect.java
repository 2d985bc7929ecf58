/*
 * Keeps a Play Billing client connected: startConnect opens the connection with this object as the
 * state listener, and the two billing callbacks record the connection state, send a report event,
 * and notify first the subclass's own IServiceConnectedListener methods and then any registered
 * listener. A failed setup or a dropped service schedules a retry on the main thread, with a delay
 * that doubles each time up to fifteen minutes. A successful setup resets that delay.
 */
package com.q1.sdk.pay.platform.google.connect;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.report.ParamsHelper;

public abstract class GoogleServiceConnect extends Q1Object.Q1PayObject implements IServiceConnectedListener, BillingClientStateListener {
    private static final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";
    private boolean isConnected = false;

    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L;
    /**
     * Static and bound to the main looper, so every scheduled retry runs on the main thread, and
     * the handler is shared by all instances.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay for the next retry. It grows 1000, 2000, 4000 and so on up to 512000, then stays at
     * 900000, because doubling to 1024000 is above the cap.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    public IServiceConnectedListener listener;

    private void retryBillingServiceConnectionWithExponentialBackoff() {
        // Each retry first calls the subclass's own retryConnect and then the registered
        // listener's, matching the order used by the other callbacks.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    retryConnect();
                                    if (listener != null) {
                                        listener.retryConnect();
                                    }
                                }
                            },
                reconnectMilliseconds);
        // The delay is doubled only after the runnable is posted, so this retry waits the old
        // value and the next one waits twice as long.
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2,
                RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
        if (reconnectMilliseconds > RECONNECT_TIMER_MAX_TIME_MILLISECONDS) {
            ReportHelper.track("googleServiceConnectedTimeout");
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
        }
    }

    public void startConnect(BillingClient mBillingClient) {
        ReportHelper.track("googleServiceConnect");
        mBillingClient.startConnection(this);
    }

    @Override
    public void onBillingServiceDisconnected() {
        ReportHelper.track("googleServiceDisconnected");
        isConnected = false;
        this.disconnected();
        if (listener != null) {
            listener.disconnected();
        }
        // A drop of the service always schedules another attempt, so reconnecting keeps going
        // without the caller doing anything.
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            ReportHelper.track("googleServiceConnectFail");
            isConnected = false;
            SDKLogger.d(TAG + "Google Service connect Failed.");
            this.connectFailed(responseCode, debugMessage);
            if (listener != null) {
                listener.connectFailed(responseCode, debugMessage);
            }
            retryBillingServiceConnectionWithExponentialBackoff();
        } else {
            // cost is the backoff grown so far, read before the reset below. After two failed
            // attempts the delay is 4000, so cost is 3000.
            long connectTime = reconnectMilliseconds - RECONNECT_TIMER_START_MILLISECONDS;
            ReportHelper.track("googleServiceConnectSuc", ParamsHelper.createParams("cost", connectTime));
            isConnected = true;
            resetReconnectTime();
            this.connectSuc(responseCode);
            if (listener != null) {
                listener.connectSuc(responseCode);
            }
            SDKLogger.d(TAG + "Google Service connect Success, connect time is " +
                    connectTime + "ms.");
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void resetReconnectTime() {
        this.reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    }

    /**
     * Only one external listener is kept, so registering again replaces the previous one.
     */
    public void registerBillingServiceConnectListener(IServiceConnectedListener listener) {
        this.listener = listener;
    }

    public void unregisterBillingServiceConnectListener() {
        this.listener = null;
    }
}
