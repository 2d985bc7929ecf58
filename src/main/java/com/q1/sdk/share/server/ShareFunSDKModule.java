package com.q1.sdk.share.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Base of the share module registered at "/share/Server".
 */
public abstract class ShareFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1ShareObject.SDKLogger;

    public abstract void init();

    /**
     * Shares with params.platform. The result goes to params.shareCallback, or to the callback set
     * with setShareCallback when it has none.
     */
    public abstract void share(ShareParams params);

    public abstract void setShareCallback(ShareCallback callback);
}
