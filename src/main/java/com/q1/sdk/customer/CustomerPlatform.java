package com.q1.sdk.customer;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.data.v2.UserConfig;

/**
 * A customer-service platform (loaded by CustomerPlatformManager). The customer module hands it
 * out through fundPlatformExt, where callers cast it to the platform's extension (e.g.
 * AihelperExtV2).
 */
public interface CustomerPlatform extends FunSDK, DynamicApi {

    PlatformConstants getPlatform();

    void updateLanguage(String lan);

    void updateUserInfo(UserConfig userInfo);
}
