/*
 * Singleton that supplies the shared CommPlatformManager base with the ad platforms to look for,
 * the class-name pattern for them, the AD function constant and the init callback to use.
 */
package com.q1.sdk.ad;

import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 广告 平台业务管理器: loads the ad platforms by name, com.q1.sdk.ad.platform.&lt;name&gt;.&lt;Name&gt;SDK.
 */
public class AdPlatformManager extends CommPlatformManager<AdPlatformFunIpm> {

    /**
     * Both %s slots are filled from the platform name as the class comment describes, e.g. Adjust
     * to com.q1.sdk.ad.platform.adjust.AdjustSDK.
     */
    private static final String AD_PKG_PATH = "com.q1.sdk.ad.platform.%s.%sSDK";

    /**
     * The platforms AdModule can route BaseParams to; those not in the build are skipped.
     */
    private static final PlatformConstants[] sAdPlatform = new PlatformConstants[]{
            PlatformConstants.Adjust,
            PlatformConstants.Facebook,
            PlatformConstants.Firebase,
            PlatformConstants.Appsflyer,
            PlatformConstants.Tiktok
    };

    private AdPlatformManager() {
    }

    public static AdPlatformManager getInstance() {
        return AdPlatformManagerHandler.AD_PLATFORM_MANAGER;
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class AdPlatformManagerHandler {
        private static final AdPlatformManager AD_PLATFORM_MANAGER = new AdPlatformManager();
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return sAdPlatform;
    }

    @Override
    public String getPath() {
        return AD_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.AD;
    }

    @Override
    protected InitCallback initCallback() {
        // A new ReportInitCallback is built on each call.
        return new ReportInitCallback();
    }
}
