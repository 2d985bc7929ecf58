/*
 * Declares TikTok-specific identify and logout calls for the player.
 */
package com.q1.sdk.ad.server.ext;

/**
 * TikTok-only ad calls.
 */
public interface TTExt {

    void identify(String externalId, String externalUserName, String phoneNumber, String email);

    void logout();
}
