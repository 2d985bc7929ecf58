package com.q1.sdk.expand.server.ext;

/**
 * Google Play extras.
 */
public interface GoogleExtra {

    /**
     * Asks Google Play to show its in-app review to the player.
     */
    void startGooglePlayReview();
}
