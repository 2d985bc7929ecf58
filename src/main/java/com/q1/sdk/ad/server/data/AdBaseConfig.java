package com.q1.sdk.ad.server.data;

/**
 * Base of an ad platform's start-up options.
 */
public class AdBaseConfig {
}
