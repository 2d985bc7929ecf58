/*
 * Fills in the generic platform manager for customer service: which platforms to load, the
 * class-name pattern to load them by, the function they serve and the callback used after their
 * init.
 */
package com.q1.sdk.customer;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 客服 平台业务管理器: loads the customer-service platforms by name,
 * com.q1.sdk.customer.platform.&lt;name&gt;.&lt;Name&gt;SDK.
 */
public class CustomerPlatformManager extends CommPlatformManager<CustomerPlatform> {

    /**
     * Has two %s placeholders for the platform name.
     */
    private static final String CUSTOMER_PKG_PATH = "com.q1.sdk.customer.platform.%s.%sSDK";

    /**
     * Aihelper is the only platform listed.
     */
    private static final PlatformConstants[] sCustomerPlatform = new PlatformConstants[]{
            PlatformConstants.Aihelper
    };

    @Override
    public PlatformConstants[] getPlatforms() {
        // Returns the shared array itself, so changing an element changes the list for every
        // instance.
        return sCustomerPlatform;
    }

    @Override
    public String getPath() {
        return CUSTOMER_PKG_PATH;
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CUSTOMER;
    }

    @Override
    protected InitCallback initCallback() {
        // A new ReportInitCallback is made on each call.
        return new ReportInitCallback();
    }
}
