package com.q1.sdk.common.sdk.dynamic;

import com.q1.sdk.common.error.CommonError;

/**
 * Answer to a requestApi call.
 */
public interface ExpandCallback {
    void onSuccess(String jsonData);

    void onError(CommonError error);
}
