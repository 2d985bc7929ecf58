package com.q1.sdk.ad.server.callback;

/**
 * Result of loading an AdMob ad.
 */
public interface LoadMobAdCallback {

    void onAdLoaded(String adUnitId);

    void onAdFailedToLoad(String adUnitId, int code, String message);
}
