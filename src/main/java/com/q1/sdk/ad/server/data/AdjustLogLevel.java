package com.q1.sdk.ad.server.data;

/**
 * Log levels of the Adjust SDK.
 */
public enum AdjustLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
