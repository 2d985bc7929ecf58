package com.q1.sdk.common.net;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of the requests to the pay/order servers. An answer that is a BaseRespEntity with a
 * code other than "0" is a failure with that code; a request that got no answer fails with
 * {@link #CODE_NETWORK_ERROR}, an HTTP error with its status code.
 */
public abstract class CommonResCallbackV1<T> extends Q1Object.Q1HttpObject implements ResponseCallback<T> {
    public static final String CODE_NETWORK_ERROR = "-10000";

    private final List<Q1Tag> tags = new ArrayList<>();

    public abstract void onNormal(T response);

    public abstract void onFail(String code, Throwable error);

    /**
     * Tags the failure logs of this request.
     */
    public void addTag(Q1Tag tag) {
        tags.add(tag);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T response) {
        if (response instanceof BaseRespEntity && !((BaseRespEntity) response).isSuccess()) {
            BaseRespEntity entity = (BaseRespEntity) response;
            Q1Logger.w("request failed, code = " + entity.getCode() + ", message = " + entity.getMessage(), tags.toArray(new Q1Tag[0]));
            onFail(entity.getCode(), new Exception(entity.getMessage()));
            return;
        }
        onNormal(response);
    }

    @Override
    public void onFailure(int errorCode, Throwable throwable) {
        Q1Logger.w("request failed, http code = " + errorCode + ", " + throwable, tags.toArray(new Q1Tag[0]));
        onFail(errorCode < 0 ? CODE_NETWORK_ERROR : String.valueOf(errorCode), throwable);
    }
}
