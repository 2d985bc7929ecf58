/*
 * Gives CommPlatformManager what it needs to load push platforms: the platform list, the
 * class-name template, the PUSH function constant, and a ReportInitCallback for init results. The
 * single instance lives in a holder class and is created on the first getInstance call.
 */
package com.q1.sdk.push;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 推送 平台业务管理器: loads the push platforms by name,
 * com.q1.sdk.push.platform.&lt;name&gt;.&lt;Name&gt;SDK. A singleton, so the messaging service finds the
 * platforms the push module loaded.
 */
public class PushPlatformManager extends CommPlatformManager<PushPlatform> {

    private static final String PUSH_PKG_PATH = "com.q1.sdk.push.platform.%s.%sSDK";

    private static final PlatformConstants[] sPushPlatform = new PlatformConstants[]{
            PlatformConstants.Firebase
    };

    private PushPlatformManager() {
    }

    public static PushPlatformManager getInstance() {
        return PushPlatformManagerHandler.PUSH_PLATFORM_MANAGER;
    }

    private static final class PushPlatformManagerHandler {
        /**
         * The JVM initializes this holder class once, on first use, so concurrent first calls
         * still get one instance.
         */
        private static final PushPlatformManager PUSH_PLATFORM_MANAGER = new PushPlatformManager();
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // Returns the shared array itself; writing into it changes the list for every caller.
        return sPushPlatform;
    }

    @Override
    public String getPath() {
        return PUSH_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.PUSH;
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }
}
