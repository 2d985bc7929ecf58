package com.q1.sdk.ad.server.data;

/**
 * Where Adjust sends its data (older option; see AdjustV5UrlStrategy).
 */
public enum AdjustUrlStrategy {
    URL_STRATEGY_INDIA, URL_STRATEGY_CHINA, URL_STRATEGY_CN, DATA_RESIDENCY_EU, DATA_RESIDENCY_TR, DATA_RESIDENCY_US
}
