/*
 * Tells the shared CommPlatformManager which login platforms to offer, the class-name pattern to
 * find them by, the function they belong to and the callback for their init results.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * Loads the login platforms by name: com.q1.sdk.login.platform.&lt;name&gt;.&lt;Name&gt;SDK.
 */
public class LoginPlatformManager extends CommPlatformManager<LoginPlatformFun> {

    /**
     * Holds two %s slots, one for the package segment and one for the class-name prefix.
     */
    private static final String LOGIN_PKG_PATH = "com.q1.sdk.login.platform.%s.%sSDK";

    /**
     * getPlatforms hands out this same array rather than a copy, so a caller that writes into it
     * changes it for every later caller.
     */
    private static final PlatformConstants[] sLoginPlatform = new PlatformConstants[]{
            PlatformConstants.GOOGLE,
            PlatformConstants.Facebook,
            PlatformConstants.Guest
    };

    @Override
    public PlatformConstants[] getPlatforms() {
        return sLoginPlatform;
    }

    @Override
    public String getPath() {
        return LOGIN_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.LOGIN;
    }

    @Override
    protected InitCallback initCallback() {
        // A new instance is made on every call, so no init callback state is shared between calls.
        return new ReportInitCallback();
    }
}
