package com.q1.sdk.customer;

import com.q1.sdk.customer.server.CustomerSDKFunModule;

/**
 * The customer-service module registered at "/customer/Server": the lifecycle goes to the
 * platforms of CustomerPlatformManager, and each platform is reached through fundPlatformExt.
 */
public class CustomerModule extends CustomerSDKFunModule<CustomerPlatform, CustomerPlatformManager> {

    // Left empty: all setup is in the platform manager returned by createPlatformManager.
    @Override
    public void init() {
    }

    @Override
    public CustomerPlatformManager createPlatformManager() {
        return new CustomerPlatformManager();
    }
}
