package com.q1.sdk.pay.server.callback;

/**
 * The game's pay callback (SDKApi.setPayCallback).
 */
public interface SDKPayCallback extends ComPayCallback {
}
