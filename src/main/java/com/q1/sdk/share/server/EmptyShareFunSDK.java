package com.q1.sdk.share.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Stands for a missing share module: a share fails at once. A new instance is made for each
 * lookup, so the callback is kept in a static field.
 */
public class EmptyShareFunSDK extends ShareFunSDKModule<FunSDK, CommPlatformManager<FunSDK>> {

    private static ShareCallback sCallback;

    @Override
    public void init() {
    }

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        return null;
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        return null;
    }

    @Override
    public void share(ShareParams params) {
        ShareCallback callback = params != null && params.shareCallback != null ? params.shareCallback : sCallback;
        if (callback != null) {
            callback.onFailed("share module not integrated");
        }
    }

    @Override
    public void setShareCallback(ShareCallback callback) {
        sCallback = callback;
    }
}
