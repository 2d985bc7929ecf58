/*
 * A customer-service module that does nothing: init is empty, no platform manager is created and
 * no platform extension is ever returned.
 */
package com.q1.sdk.customer.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * Stands for a missing customer service module: it has no platform extension.
 */
public class EmptyCustomerSDK extends CustomerSDKFunModule<FunSDK, CommPlatformManager<FunSDK>> {

    @Override
    public void init() {
    }

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        // Null means there is no manager and therefore no platforms behind this module.
        return null;
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        // Null for every code, so callers must check the extension before casting or using it.
        return null;
    }
}
