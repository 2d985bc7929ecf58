/*
 * Tests of what SDK start-up fetches and reports, run against the server that SdkHost runs. Before
 * the class, the server is given an ext key, a custom parameter and a clock one hour ahead, and
 * the stored start count and install state are reset so that the start counts as a fresh install.
 * The tests then check the stored settings, the developer config, the synced time and the start
 * reports, and that start-up runs only once. They also check that start-up requests need a valid
 * signature and that a missing app id or app key stops init with a CommonError.
 */
package com.q1.sdk.business;

import android.app.Application;
import android.os.Bundle;

import com.q1.common.reporter.TimeSync;
import com.q1.common.util.SpUtils;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.init.BusinessInitializer;
import com.q1.sdk.business.init.helper.InitRequestHelper;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.report.Sent;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.test.SdkHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class SdkInitTest {
    /**
     * 3,600,000 ms is one hour; the synced clock must end up this far ahead of the local one,
     * within 60 s.
     */
    private static final long SERVER_AHEAD = 3_600_000;

    @BeforeClass
    public static void serverSettings() {
        // Clearing the server's received requests first means the counts and searches below see
        // only requests made during this class.
        SdkHost.server().clearReceived();
        SdkHost.server().routes().putExtKey("t3_start_key", "t3-on");
        SdkHost.server().routes().putCustomParam("retryCode", "t3-retry");
        SdkHost.server().routes().setClockOffset(SERVER_AHEAD);
        try { // the MMKV stand-in keeps its store for the JVM: start as a fresh install, as each class should
            CacheFactory.obtainRepository(AppRepository.class).setStartCount(0);
            CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(false);
        } catch (RuntimeException noStoreYet) {
            // the first class of the JVM
        }
    }

    /**
     * The offset is reset so that later classes see the server clock agree with the local one.
     */
    @AfterClass
    public static void restoreServer() {
        SdkHost.server().routes().setClockOffset(0);
    }

    private static ConfigRepository config() {
        return CacheFactory.obtainRepository(ConfigRepository.class);
    }

    private static long sent(String text) {
        // Only requests with a body are counted; a request without one is skipped instead of
        // failing the filter.
        return SdkHost.server().received().stream().filter(r -> r.body != null && r.body.contains(text)).count();
    }

    @Test
    public void appStartFetchesSettingsTimeAndDeveloperConfigAndReports() {
        // The settings arrive asynchronously, so the test waits until both the ext key and the
        // custom parameter have been stored.
        assertTrue(SdkHost.await(() -> "t3-on".equals(config().getExtKeys("t3_start_key"))));
        assertTrue(SdkHost.await(() -> "t3-retry".equals(SpUtils.getString("retryCode"))));
        DeveloperConfigEntity developer = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getConfigInfo();
        assertEquals("t3-retry", developer.getResult().getCustomParamsMap().get("retryCode"));
        assertEquals("1001", developer.getResult().getId());
        // The time is synced once the SDK's clock is about SERVER_AHEAD ahead of the device clock,
        // within 60,000 ms.
        assertTrue(SdkHost.await(() -> Math.abs(TimeSync.getInstance().currentTimeMillis() - System.currentTimeMillis() - SERVER_AHEAD) < 60_000));
        assertTrue(ReportData.isCalibrateTime());
        // onAppInstall is expected because serverSettings cleared the install state; both reports
        // are sent in request bodies.
        assertTrue(SdkHost.await(() -> sent("\"onAppInstall\"") > 0 && sent("\"sdkInitEnd\"") > 0));
        // an id that the resource table has not registered finds no resource
        assertEquals(0, ResTransManager.R(12345));

        // the initializers ran once: neither entry point fetches the settings again
        int fetched = SdkHost.server().received("appsetting/v2").size();
        Application app = RuntimeEnvironment.getApplication();
        SDKApi.getInstance().onAppCreate(app);
        SDKApi.getInstance().appInit(CommonConfig.getCommonConfig(), app);
        // After 500 ms the appsetting/v2 count must still equal the count taken before the two
        // calls.
        SdkHost.settle(500);
        assertEquals(fetched, SdkHost.server().received("appsetting/v2").size());
    }

    @Test
    public void startUpRequestsMustBeSignedWithTheAppKey() throws Exception {
        // The start-up request must already be signed, shown by a sign parameter in its query.
        StandInServer.Received first = SdkHost.awaitRequest("appsetting/v2").get(0);
        assertTrue(first.query.containsKey("sign"));
        SdkHost.server().routes().putExtKey("t3_signed_key", "t3-signed");
        try {
            SdkHost.server().routes().setAppKey("not-the-app-key");
            // The test waits for the start-up time success before taking both counts, so a late
            // success cannot change the baseline.
            assertTrue(SdkHost.await(() -> !Sent.bc(Sent.BC_START, "getConfigSuc", "platform", "TIME").isEmpty()));
            int timeFailures = Sent.bc(Sent.BC_START, "getConfigFail", "platform", "TIME").size();
            int timeSuccesses = Sent.bc(Sent.BC_START, "getConfigSuc", "platform", "TIME").size();
            InitRequestHelper.init();
            // the refused server time is a failure with the server's code, as the settings are
            assertTrue(SdkHost.await(() -> Sent.bc(Sent.BC_START, "getConfigFail", "platform", "TIME").size() > timeFailures));
            assertEquals("100101301", Sent.bc(Sent.BC_START, "getConfigFail", "platform", "TIME").get(timeFailures).getString("status"));
            // Under the wrong key there is no new time success, and the new ext key is never
            // stored.
            assertEquals(timeSuccesses, Sent.bc(Sent.BC_START, "getConfigSuc", "platform", "TIME").size());
            assertNull(config().getExtKeys("t3_signed_key"));
        } finally {
            // The key is put back even if an assertion fails; it must equal the app's Q1_APPKEY
            // meta-data value.
            SdkHost.server().routes().setAppKey("sample-app-key");
        }
        InitRequestHelper.init();
        // Once the key matches again, a rerun of the start-up requests stores the new ext key.
        assertTrue(SdkHost.await(() -> "t3-signed".equals(config().getExtKeys("t3_signed_key"))));
    }

    @Test
    public void missingAppIdOrAppKeyStopsInitWithCommonError() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        int appId = meta.getInt("Q1_APPID");
        String appKey = meta.getString("Q1_APPKEY");
        try {
            meta.remove("Q1_APPID");
            assertInitFails(app, "appId");
            // The app id is put back before the app key is removed, so each failure has a single
            // cause.
            meta.putInt("Q1_APPID", appId);
            meta.remove("Q1_APPKEY");
            assertInitFails(app, "appKey");
        } finally {
            meta.putInt("Q1_APPID", appId);
            meta.putString("Q1_APPKEY", appKey);
        }
    }

    private static void assertInitFails(Application app, String what) {
        try {
            // create must throw CommonError with code 1001 and a message naming the missing value,
            // e.g. "appKey cannot be null".
            new BusinessInitializer().create(app);
            fail("init went on without " + what);
        } catch (CommonError e) {
            assertEquals("1001", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().contains(what + " cannot be null"));
        }
    }
}
