package com.q1.ext;

import android.content.Context;
import android.content.ContextWrapper;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(AndroidHostRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartFetchesTheSettingsFromTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Q1Application);
        // Each of these paths must have been requested at least once during startup.
        assertFalse(SdkHost.awaitRequest("appsetting/v2").isEmpty());
        assertFalse(SdkHost.awaitRequest("accounts/date").isEmpty());
        assertFalse(SdkHost.awaitRequest("appsetting/developer").isEmpty());
        // the game's config, built from q1_channel_type and the meta-data PayType 1
        assertNotNull(CommonConfig.getCommonConfig());
        assertEquals(ChannelType.CHANNEL_DEFAULT.getChanelCode(), CommonConfig.getChannelType());
        assertEquals(PlatformConstants.payType2Platform(1), CommonConfig.findFun(FunctionConstants.PAY).getFunData());
    }

    @Test
    public void startWithoutANumericChannelTypeFails() {
        // A second Q1Application made by hand, so its base context can be swapped before onCreate
        // runs.
        Q1Application app = new Q1Application();
        // a package whose resources have no q1_channel_type
        app.attachBaseContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "t3.without.channel";
            }

            @Override
            public Context getApplicationContext() {
                // Everything but the package name still comes from the real application.
                return RuntimeEnvironment.getApplication();
            }
        });
        try {
            app.onCreate();
            fail("started without a channel type");
        } catch (NumberFormatException e) {
            // The exception's message must name the missing resource.
            assertTrue(e.getMessage(), e.getMessage().contains("q1_channel_type"));
        }
    }
}
