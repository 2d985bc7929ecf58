package com.q1.sdk.business;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.SpKeyConstants;

/**
 * Read access to the values the start-up settings cached in SpUtils: the raw extKeys JSON and
 * each ext key by name.
 */
public class SDKCacheApi {

    private SDKCacheApi() {
    }

    private static final class SDKCacheApiHandler {
        private static final SDKCacheApi SDK_CACHE_API = new SDKCacheApi();
    }

    public static SDKCacheApi getInstance() {
        return SDKCacheApiHandler.SDK_CACHE_API;
    }

    public String getExtKeys() {
        return SpUtils.getString(SpKeyConstants.SP_NAME_EXT_KEYS);
    }

    public String getSPStr(String key) {
        return SpUtils.getString(key);
    }
}
