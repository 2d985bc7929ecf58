/*
 * Fills in the generic platform manager for the expand module: which platforms to load, the
 * class-name pattern to load them by, the function they serve and the callback used after their
 * init.
 */
package com.q1.sdk.expand;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * Loads the expand platforms by name: com.q1.sdk.expand.platform.&lt;name&gt;.&lt;Name&gt;SDK, i.e.
 * bc.BcSDK (debug tools), bc_upload.Bc_uploadSDK (image upload) and google.GoogleSDK (Play review).
 */
public class ExpandPlatformManager extends CommPlatformManager<ExpandPlatform> {

    /**
     * Has two %s placeholders for the platform name.
     */
    private static final String EXPAND_PKG_PATH = "com.q1.sdk.expand.platform.%s.%sSDK";

    /**
     * Three platforms are listed, and a platform missing from this array is not one this manager
     * offers.
     */
    private static final PlatformConstants[] sExpandPlatform = new PlatformConstants[]{
            PlatformConstants.BC,
            PlatformConstants.BC_UPLOAD,
            PlatformConstants.GOOGLE
    };

    @Override
    public PlatformConstants[] getPlatforms() {
        // Returns the shared array itself, so changing an element changes the list for every
        // instance.
        return sExpandPlatform;
    }

    @Override
    public String getPath() {
        return EXPAND_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.EXPAND;
    }

    @Override
    protected InitCallback initCallback() {
        // A new ReportInitCallback is made on each call.
        return new ReportInitCallback();
    }
}
