package com.q1.sdk.ad.server.data;

/**
 * The app's key on an ad platform.
 */
public class AdConfig {

    public String appToken;
}
