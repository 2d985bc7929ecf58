/*
 * Routes a call by name to a platform object. The call names a module route, a platform and a
 * method. The object at that route in QModuleApi must be a FunModule, the platform text must name
 * a PlatformConstants constant, and the module must hand out a DynamicApi for that platform. Each
 * failed check answers the callback with onError and stops. Otherwise the whole ExpandData and the
 * callback pass to the platform's requestApi.
 */
package com.q1.sdk.common.sdk.dynamic;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.module.api.QModuleApi;

/**
 * Passes a requestApi call on to a platform: the module registered at the data's route hands out
 * the platform (fundPlatformExt), whose requestApi(ExpandData, ExpandCallback) gets the call.
 */
public class DynamicManager {

    private DynamicManager() {
    }

    public static DynamicManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * apiPath is "&lt;module route&gt;/&lt;platform&gt;/&lt;method&gt;", e.g.
     * "/share/Server/Facebook/share"; the call carries no JSON data.
     */
    public void requestApi(String apiPath, ExpandCallback callback) {
        // Splits at the last two slashes. For "/share/Server/Facebook/share", methodIndex is 22
        // and platformIndex is 13, giving module "/share/Server", platform "Facebook" and method
        // "share".
        int methodIndex = apiPath == null ? -1 : apiPath.lastIndexOf('/');
        int platformIndex = methodIndex <= 0 ? -1 : apiPath.lastIndexOf('/', methodIndex - 1);
        // This rejects a null path, a path with fewer than two slashes, and a path whose module
        // part would be empty. For example, "/Facebook/share" gives platformIndex 0.
        if (platformIndex <= 0) {
            callback.onError(new CommonError("bad api path: " + apiPath, CommonErrorMessage.COMMON_PARAM_ERROR));
            return;
        }
        requestApi(new ExpandData(apiPath.substring(0, platformIndex),
                apiPath.substring(platformIndex + 1, methodIndex),
                apiPath.substring(methodIndex + 1), null), callback);
    }

    public void requestApi(ExpandData data, ExpandCallback callback) {
        if (data == null || TextUtils.isEmpty(data.getModule()) || TextUtils.isEmpty(data.getPlatform())) {
            callback.onError(new CommonError("module and platform are required", CommonErrorMessage.COMMON_PARAM_ERROR));
            return;
        }
        Object module = QModuleApi.getModule(data.getModule());
        if (!(module instanceof FunModule)) {
            callback.onError(new CommonError("no module at " + data.getModule(), CommonErrorMessage.INIT_ERROR));
            return;
        }
        PlatformConstants platform;
        try {
            // valueOf matches constant names exactly, case included, and throws
            // IllegalArgumentException for any other name; null and empty names were stopped
            // above.
            platform = PlatformConstants.valueOf(data.getPlatform());
        } catch (IllegalArgumentException e) {
            callback.onError(new CommonError("unknown platform " + data.getPlatform(), CommonErrorMessage.COMMON_PARAM_ERROR));
            return;
        }
        DynamicApi api = ((FunModule) module).fundPlatformExt(platform);
        if (api == null) {
            callback.onError(new CommonError("platform " + platform + " not in " + data.getModule(), CommonErrorMessage.INIT_ERROR));
            return;
        }
        api.requestApi(data, callback);
    }

    private static final class Holder {
        private static final DynamicManager INSTANCE = new DynamicManager();
    }
}
