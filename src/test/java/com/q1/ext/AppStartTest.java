package com.q1.ext;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartFetchesTheSettingsFromTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Q1Application);
        assertFalse(SdkHost.awaitRequest("appsetting/v2").isEmpty());
        assertFalse(SdkHost.awaitRequest("accounts/date").isEmpty());
        assertFalse(SdkHost.awaitRequest("appsetting/developer").isEmpty());
    }
}
