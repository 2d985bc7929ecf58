/*
 * Routes each share request to the platform the manager finds for it, and keeps one module-wide
 * callback that it pushes to every loaded platform. setShareCallback stores the callback even when
 * no manager exists yet, and appInit passes it on again after super.appInit.
 */
package com.q1.sdk.share;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.share.server.ShareFunSDKModule;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * The share module registered at "/share/Server": a share goes to the platform its params name,
 * and the module's callback goes to every platform, also to those loaded after it was set.
 */
public class ShareModule extends ShareFunSDKModule<SharePlatformFun, SharePlatformManager> {
    private static final String TAG = "ShareModule";

    private ShareCallback shareCallback;

    @Override
    public void init() {
    }

    @Override
    public SharePlatformManager createPlatformManager() {
        return new SharePlatformManager();
    }

    @Override
    public void appInit(CommonConfig config, Application application) {
        super.appInit(config, application);
        if (shareCallback != null) {
            setShareCallback(shareCallback);
        }
    }

    @Override
    public void share(ShareParams params) {
        // A null manager counts as a missing platform, so the failure path runs instead of
        // throwing.
        SharePlatformFun platform = manager == null ? null : manager.findSDK(params.platform);
        if (platform == null) {
            SDKLogger.e(TAG + " 模块未集成：" + params.platform);
            // The share's own callback wins over the module callback; with neither, the failure is
            // only logged.
            ShareCallback callback = params.shareCallback != null ? params.shareCallback : shareCallback;
            if (callback != null) {
                callback.onFailed("share platform not integrated: " + params.platform);
            }
            return;
        }
        platform.share(params);
    }

    @Override
    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
        // Without a manager the callback is only stored; appInit passes it on later.
        if (manager == null) {
            return;
        }
        for (SharePlatformFun platform : manager.getAllPlatform()) {
            platform.setShareCallback(callback);
        }
    }
}
