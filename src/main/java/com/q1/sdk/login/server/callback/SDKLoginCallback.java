package com.q1.sdk.login.server.callback;

import com.q1.sdk.login.server.LoginFunSDK;

/**
 * The game's login callback (SDKApi.setLoginCallback): login and binding results, errors and
 * logouts.
 */
public interface SDKLoginCallback extends LoginFunSDK.LoginCallback {
}
