/*
 * Tells the common platform manager what to load for sharing: the platforms to try, the class-name
 * pattern for their SDK classes, the SHARE function kind, and a new ReportInitCallback for their
 * init results. getPlatforms returns the shared static array, so a caller that changes it changes
 * the list for every instance.
 */
package com.q1.sdk.share;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 分享 平台业务管理器: loads the share platforms by name,
 * com.q1.sdk.share.platform.&lt;name&gt;.&lt;Name&gt;SDK.
 */
public class SharePlatformManager extends CommPlatformManager<SharePlatformFun> {

    private static final String SHARE_PKG_PATH = "com.q1.sdk.share.platform.%s.%sSDK";

    private static final PlatformConstants[] sSharePlatform = new PlatformConstants[]{
            PlatformConstants.Facebook
    };

    @Override
    public PlatformConstants[] getPlatforms() {
        return sSharePlatform;
    }

    @Override
    public String getPath() {
        return SHARE_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.SHARE;
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }
}
