/*
 * Checks the start-up events that the SDK reports. Events from the application's attach, the
 * manifest provider and the activity lifecycle must each reach the SDK thinking sink, the GAME
 * thinking sink and the BC start sink. Called directly, onAppCreate must carry the reason from an
 * Android process start record. onAppInstall must go out only once, and only while the start count
 * marks a first launch. A locale change must send onConfigurationChanged with the new language
 * tag.
 */
package com.q1.sdk.report.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationStartInfo;
import android.content.res.Configuration;

import com.q1.common.util.TimeUtils;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start-up telemetry of the Application, the manifest's provider and the activity. */
@RunWith(AndroidHostRunner.class)
public class InitCoreReportHelperTest {

    @Test
    public void startSendsTheApplicationProviderAndActivityEvents() throws Exception {
        SdkHost.launch();
        // attachBaseContext and the provider report before the SDK sets up its reporter: their events wait for it
        for (String event : new String[]{"onAppAttachBaseContext", "sdkInitEnd", "lifecycleOnCreate", "lifecycleOnResume"}) {
            // Each of the four events must reach the SDK thinking sink, the GAME thinking sink and
            // the BC start sink. The event name is used as the failure message.
            assertNotNull(event, awaitThinking(SDK, "track", event, null, null));
            assertNotNull(event, awaitThinking(GAME, "track", event, null, null));
            assertNotNull(event, awaitBc(BC_START, event, null, null));
        }
        // The provider's event names its component, InitProvider.
        assertNotNull(awaitThinking(SDK, "track", "onAppComponentOnCreate", "component_name", "InitProvider"));
        // The GAME lifecycle record must carry the same start count that ReportSpUtils holds.
        assertNotNull(awaitThinking(GAME, "track", "lifecycleOnCreate", "start_count", ReportSpUtils.getStartNum()));
    }

    @Test
    public void appCreateInstallAndConfigurationEventsCarryTheirFields() throws Exception {
        SdkHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        // from Android 15 one onAppCreate goes out per start record of the process (the host keeps none)
        shadowOf(app.getSystemService(ActivityManager.class)).addHistoricalProcessStartReason(ApplicationStartInfo.START_REASON_LAUNCHER);
        // The start record is added before the call, so exactly one record with the launcher
        // reason is there to be reported.
        InitCoreReportHelper.sharedInstance().reportOnAppCreate();
        assertNotNull(awaitBc(BC_START, "onAppCreate", null, null));
        assertNotNull(awaitThinking(GAME, "track", "onAppCreate", "reason", ApplicationStartInfo.START_REASON_LAUNCHER));

        // the install goes out once, and only while the start count says first launch
        AppRepository apps = CacheFactory.obtainRepository(AppRepository.class);
        // The real start count is saved here. It is put back right after the two install calls,
        // before any assertion can fail.
        int starts = apps.getStartCount();
        // Start count 1 with the install flag false sets up the first-launch state in which an
        // install event may be sent.
        apps.setStartCount(1);
        apps.setAppInstallState(false);
        // A fixed base plus up to 1e9 ms taken from nanoTime, so the install_time filter matches
        // this run's record rather than older ones.
        long installed = 1_600_000_000_000L + System.nanoTime() % 1_000_000_000L;
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installed, installed, installed, 5000);
        // The second identical call must not produce a second event.
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installed, installed, installed, 5000);
        apps.setStartCount(starts);
        assertNotNull(awaitThinking(SDK, "track", "onAppInstall", "install_time", TimeUtils.format(installed)));
        // Waits 300 ms after the first record, so a duplicate would have had time to arrive before
        // the count is checked.
        SdkHost.settle(300);
        assertEquals(1, thinking(SDK, "track", "onAppInstall", "install_time", TimeUtils.format(installed)).size());

        // A copy of the current configuration with only the locale changed. Locale.FRANCE is
        // expected to be reported as the tag "fr-FR".
        Configuration french = new Configuration(app.getResources().getConfiguration());
        french.setLocale(Locale.FRANCE);
        app.onConfigurationChanged(french);
        assertNotNull(awaitThinking(GAME, "track", "onConfigurationChanged", "locale", "fr-FR"));
    }
}
