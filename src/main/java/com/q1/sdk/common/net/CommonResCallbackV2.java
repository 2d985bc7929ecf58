package com.q1.sdk.common.net;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Callback of the requests to the v2 servers ({"code", "message", "result"}). An answer that is a
 * BaseRespEntity with a code other than "0" is a failure with that code; a request that got no
 * answer fails with {@link CommonResCallbackV1#CODE_NETWORK_ERROR}, an HTTP error with its status
 * code.
 */
public abstract class CommonResCallbackV2<T> extends Q1Object.Q1HttpObject implements ResponseCallback<T> {

    public abstract void onNormal(T response);

    protected abstract void onFail(String statusMsg, Throwable error);

    @Override
    public void onSuccess(T response) {
        if (response instanceof BaseRespEntity && !((BaseRespEntity) response).isSuccess()) {
            BaseRespEntity entity = (BaseRespEntity) response;
            SDKLogger.w("request failed, code = " + entity.getCode() + ", message = " + entity.getMessage());
            onFail(entity.getCode(), new Exception(entity.getMessage()));
            return;
        }
        onNormal(response);
    }

    @Override
    public void onFailure(int errorCode, Throwable throwable) {
        SDKLogger.w("request failed, http code = " + errorCode + ", " + throwable);
        onFail(errorCode < 0 ? CommonResCallbackV1.CODE_NETWORK_ERROR : String.valueOf(errorCode), throwable);
    }
}
