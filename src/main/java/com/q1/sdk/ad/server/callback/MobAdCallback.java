/*
 * Reports a shown AdMob ad's lifecycle, each call keyed by its ad unit id.
 */
package com.q1.sdk.ad.server.callback;

/**
 * Events of a shown AdMob ad.
 */
public interface MobAdCallback {

    void onAdShowed(String adUnitId);

    void onAdFailedToShow(String adUnitId, int code, String message);

    /**
     * Carries the reward's type and amount as reported for that ad unit.
     */
    void onUserEarnedReward(String adUnitId, String type, int amount);

    void onAdDismissed(String adUnitId);
}
