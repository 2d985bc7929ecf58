/*
 * Looks up the share module by its route in QModuleApi. The registry must return the same instance
 * for repeated lookups and null for an unknown route. It then asks the share module for its
 * platform objects: Facebook gives a FacebookSDK, while Google gives null.
 */
package com.q1.sdk.module.api;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.share.ShareModule;
import com.q1.sdk.share.platform.facebook.FacebookSDK;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The module registry: the manifest composes the modules by route; start-up gives each its platforms. */
@RunWith(AndroidHostRunner.class)
public class QModuleApiTest {

    @Test
    public void registeredModuleIsServedWithThePlatformsItsAppInitCreated() {
        QModule share = QModuleApi.getModule("/share/Server");
        assertTrue(share instanceof ShareModule);
        // assertSame shows the registry hands out one instance per route rather than a new module
        // on each call.
        assertSame(share, QModuleApi.getModule("/share/Server"));
        assertNull(QModuleApi.getModule("/absent/Server"));

        assertTrue(((ShareModule) share).fundPlatformExt(PlatformConstants.Facebook) instanceof FacebookSDK);
        assertNull(((ShareModule) share).fundPlatformExt(PlatformConstants.GOOGLE));
    }
}
