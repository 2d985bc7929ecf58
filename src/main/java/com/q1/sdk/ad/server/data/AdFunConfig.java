package com.q1.sdk.ad.server.data;

import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The AD function's config: start-up options of the ad platforms, one per platform (for Adjust an
 * AdjustConfigData). It is its own function data.
 */
public class AdFunConfig extends FunctionConfig {

    private final Map<PlatformConstants, AdBaseConfig> configs = new HashMap<>();

    public AdFunConfig() {
        setFunData(this);
    }

    public AdFunConfig addConfig(PlatformConstants platform, AdBaseConfig config) {
        configs.put(platform, config);
        return this;
    }

    public AdBaseConfig getConfig(PlatformConstants platform) {
        return configs.get(platform);
    }
}
