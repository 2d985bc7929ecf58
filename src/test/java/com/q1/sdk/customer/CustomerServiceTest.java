/*
 * Checks the customer module registered at /customer/Server and its AIHelp extension. appInit
 * passes the game's AihelpCallback as the CUSTOMER function config. That callback records init
 * results and unread counts as strings in heard, and the tests wait on those strings. The
 * extension returned by fundPlatformExt is also a CustomerPlatform. Its calls end in an activity
 * opened on an AIHelp URL and in log lines under the AIHelp tag. When the application's package
 * lacks the AIHelp resources, init leaves no extension and calls nothing back.
 */
package com.q1.sdk.customer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.server.CustomerSDKFunModule;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.customer.server.ipm.ext.AihelperExtV2;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.test.SdkHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service: the customer module and AIHelp. */
@RunWith(AndroidHostRunner.class)
public class CustomerServiceTest {

    /**
     * Callbacks may arrive on other threads than the test's, hence a thread-safe list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * JUnit makes a new instance per test, so each test's user id, token and entrance id are
     * unique and cannot match values from earlier runs.
     */
    private final String id = Long.toString(System.nanoTime());
    private final AihelpCallback callback = new AihelpCallback() {
        public void onAIHelpInitialized(boolean isSuccess, String message) {
            heard.add("init " + isSuccess);
        }

        // Network check results are not recorded.
        public void onNetworkCheckResult(String result) {
        }

        public void onMessageCountArrived(int count) {
            heard.add("unread " + count);
        }
    };

    @Before
    public void start() {
        // Each test starts from a launched SDK, so the module is registered and initialised.
        SdkHost.launch();
    }

    private static CustomerSDKFunModule module() {
        return (CustomerSDKFunModule) QModuleApi.getModule("/customer/Server");
    }

    /** The module's init as a game's start runs it, with the game's AIHelp callback as the CUSTOMER data. */
    private void appInit(Application application) {
        module().appInit(new CommonConfig.CommonConfigBuilder()
                .addFunctionConfig(FunctionConstants.CUSTOMER, new FunctionConfig(callback)).build(), application);
    }

    @Test
    public void appInitInitialisesAIHelpAndTheInitCallbackArrives() {
        // The property is set only around appInit, and the finally clears it so it does not reach
        // other tests. The count of 2 that arrives later comes from that setting.
        System.setProperty("stub.aihelp.unread", "2");
        try {
            appInit(RuntimeEnvironment.getApplication());
        } finally {
            System.clearProperty("stub.aihelp.unread");
        }
        assertTrue(SdkHost.await(() -> heard.contains("init true")));

        AihelperExtV2 aihelp = (AihelperExtV2) module().fundPlatformExt(PlatformConstants.Aihelper);
        // Polling reports through onMessageCountArrived, which records "unread 2".
        aihelp.setOnUnreadMessageCountPolling();
        assertTrue(SdkHost.await(() -> heard.contains("unread 2")));
    }

    @Test
    public void theAihelperCallsThroughTheModuleReachAIHelp() {
        AihelperExtV2 aihelp = (AihelperExtV2) module().fundPlatformExt(PlatformConstants.Aihelper);
        aihelp.enableLogging(true);
        // The same object serves as the CustomerPlatform, which takes the language and user info.
        CustomerPlatform platform = (CustomerPlatform) aihelp;
        platform.updateLanguage("ja");
        platform.updateUserInfo(new UserConfig.Builder().setUserId("u" + id).setServerId("s1").build());
        aihelp.setPushTokenAndPlatform("tok" + id, PushPlatform.FIREBASE);
        // showRPA opens the page last, so its URL carries the language and user id set by the
        // earlier calls.
        aihelp.showRPA("E" + id, "Hello");

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri url = page.getData();
        assertEquals("sample.aihelp.net", url.getHost());
        assertEquals("E" + id, url.getQueryParameter("entranceId"));
        assertEquals("ja", url.getQueryParameter("language"));
        assertEquals("u" + id, url.getQueryParameter("userId"));
        assertEquals("Hello", url.getQueryParameter("welcomeMessage"));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("AIHelp");
        // The push token is checked only through the log; on failure the message shows the last
        // log line.
        assertTrue(log.get(log.size() - 1).msg, log.stream().anyMatch(i -> i.msg.equals("push token tok" + id + " (FIREBASE)")));
    }

    @Test
    public void withoutItsResourcesAIHelpIsNotSetUp() {
        // The extension exists from the launch's own init before the bare application is used.
        assertNotNull(module().fundPlatformExt(PlatformConstants.Aihelper));
        // An application whose package carries none of the Q1_BC_AIHELP_* strings.
        Application bare = new Application() {
            {
                // The bare application shares the run's base context but reports another package
                // name, so lookups by package find no AIHelp strings.
                attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            }

            @Override
            public String getPackageName() {
                return "com.example.without.aihelp";
            }
        };
        appInit(bare);
        // Init with this application removes the extension that existed before, and an empty heard
        // shows no init callback was made.
        assertNull(module().fundPlatformExt(PlatformConstants.Aihelper));
        assertTrue(heard.isEmpty());
    }
}
