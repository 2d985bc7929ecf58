package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.PayFunSDK;

/**
 * The pay callback the modules hold.
 */
public interface ComPayCallback extends PayFunSDK.PayCallback {
}
