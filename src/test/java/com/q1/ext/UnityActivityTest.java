/*
 * Launches Q1UnityActivity under the host runner and checks what it does for the game: the
 * once-per-process setup, lifecycle forwarding to the SDK, the wake lock, region choice, display
 * modes and screen metrics, deep links, permissions, toasts, asset reads, install and settings
 * intents, channel reports and reboot. The static inited flag is cleared before each test so setup
 * runs again, and the spy, channel type and environment are restored after each because they
 * outlive a test.
 */
package com.q1.ext;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.push.server.PushFunSDKModule;
import com.q1.test.SdkHost;
import com.q1.test.UnitedSpy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class UnityActivityTest {
    /**
     * Synchronized because registered callbacks may add to it from threads other than the test's.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void freshProcess() {
        Q1UnityActivity.inited = false; // static: the once-per-process setup ran in an earlier test's "process"
    }

    @After
    public void restore() {
        UnitedSpy.uninstall();
        CommonConfig.setChannelType(ChannelType.CHANNEL_DEFAULT.getChanelCode());
        AppParameter.setEnvironment(1); // the region or environment a test set outlives it
    }

    private static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's own meta-data bundle, mutable, so a value put here is what the activity
        // reads on its next launch.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void startRunsTheOncePerProcessSetupAndForwardsEveryLifecycleCall() throws Exception {
        UnitedSpy spy = UnitedSpy.install();
        CommonConfig.setChannelType(ChannelType.CHANNEL_AW.getChanelCode()); // a channel whose start report goes out
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4294967296 bytes, which the start report carries as system_memory_size
        // 4194304, the same figure divided by 1024.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        ActivityController<Q1UnityActivity> controller = SdkHost.launch();
        Q1UnityActivity activity = controller.get();
        assertTrue(spy.calls.contains("platformEventReport:[sdk_page_game_init , {}]"));
        assertTrue(SdkHost.await(() -> SdkHost.server().received("/sync").stream()
                .anyMatch(r -> r.body.contains("\"system_memory_size\":4194304"))));
        // The Firebase push platform's private listener field must hold a class nested in
        // Q1UnityActivity, showing that setup registered the activity's own listener.
        Object firebase = ((PushFunSDKModule) QModuleApi.getModule("/push/Server")).fundPlatformExt(PlatformConstants.Firebase);
        Field listener = firebase.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        assertTrue(listener.get(firebase).getClass().getName().startsWith(Q1UnityActivity.class.getName() + "$"));

        // Drops the setup's calls so the list below holds only what the lifecycle steps forward.
        spy.calls.clear();
        PowerManager.WakeLock screenOn = activity.wakeLock;
        // The screen-on wake lock is held while the activity is in front, released by onStop and
        // taken again on resume.
        assertTrue(screenOn.isHeld());
        controller.pause().stop();
        assertFalse("the screen is not kept on in the background", screenOn.isHeld());
        controller.restart().resume(); // restart() runs onRestart and onStart
        assertTrue(screenOn.isHeld());
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        // This explicit focus loss and the one the next pause reports give the two consecutive
        // onWindowFocusChanged:false entries.
        activity.onWindowFocusChanged(false);
        controller.pause().stop().destroy();
        // onPause reports focus lost
        assertEquals(Arrays.asList("onWindowFocusChanged:false", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult:5", "onWindowFocusChanged:false", "onWindowFocusChanged:false", "onPause",
                "onStop", "onDestroy"), spy.calls);
    }

    @Test
    public void regionIsTheSavedOneElseRegionCode() throws InterruptedException {
        Bundle meta = metaData();
        // RegionCode 4 applies when no region has been saved, which getSaveRegionID shows as -1.
        meta.putInt("RegionCode", 4);
        try {
            Q1UnityActivity first = SdkHost.launch().get();
            assertEquals(4, AppParameter.getEnvironment());
            assertEquals(-1, first.getSaveRegionID());
            first.saveLocalRegionID(2);
            assertEquals(2, first.getSaveRegionID());
        } finally {
            // Reset in finally so the meta-data value cannot reach other tests even when an
            // assertion fails.
            meta.putInt("RegionCode", -1);
        }
        // Cleared again so the second launch reruns the setup, now with RegionCode -1 and the
        // saved region 2.
        Q1UnityActivity.inited = false;
        Q1UnityActivity second = SdkHost.launch().get();
        assertEquals(2, AppParameter.getEnvironment());

        second.defaultDNS = "1.1.1.5";
        assertTrue(second.IsNA());
        assertFalse(second.IsSEA());
        second.defaultDNS = "1.1.1.7";
        assertTrue(second.IsSEA());
        assertFalse(second.IsNA());
        Q1UnityActivity.resolveDNSThread.join(10_000); // its late region reset must not outlive the test
    }

    @Test
    public void refreshRateAndScreenHelpers() {
        // Two modes of the same 320 by 470 size at 60 and 120 Hz, with ids 1 and 2.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 320, 470, 60f), new Display.Mode(2, 320, 470, 120f));
        ActivityController<Q1UnityActivity> controller = SdkHost.launch();
        Q1UnityActivity activity = controller.get();
        // 120 Hz matches mode 2; the window attribute is checked only after settle(0) lets pending
        // tasks run.
        activity.setDeviceHZ(120);
        SdkHost.settle(0);
        assertEquals(2, activity.getWindow().getAttributes().preferredDisplayModeId);
        // setSpecialDeviceHZ sets its argument as the mode id as it stands, 7, though no mode 7
        // was registered.
        activity.setSpecialDeviceHZ(7);
        SdkHost.settle(0);
        assertEquals(7, activity.getWindow().getAttributes().preferredDisplayModeId);

        assertEquals(320, activity.getScreenWidth());
        assertEquals(470, activity.getScreenHeight());
        assertTrue(activity.getStatusbarHeight() > 0);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // After a global layout pass the keyboard height is 0, as no input method is shown.
        assertEquals(0, activity.GetKeyboardHeight());
        assertTrue(activity.GetWindowVisibleBottom() > 0);
        activity.RegisterCommonCallback(() -> heard.add("configuration changed"));
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        // A 700 by 400 dp configuration makes the activity call the registered callback once and
        // rework the screen size as dpToPx of those values.
        rotated.screenWidthDp = 700;
        rotated.screenHeightDp = 400;
        activity.onConfigurationChanged(rotated);
        assertEquals(Collections.singletonList("configuration changed"), heard);
        assertEquals(activity.dpToPx(activity, 700), activity.getScreenWidth());
        assertEquals(activity.dpToPx(activity, 400), activity.getScreenHeight());
    }

    @Test
    public void gameUtilities() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("q1game://open/t3"));
        ActivityController<Q1UnityActivity> controller = SdkHost.launch();
        Q1UnityActivity activity = controller.get();
        // A link that arrived before RegisterDeepLink is handed over when the listener registers,
        // and later links follow in order.
        controller.newIntent(link);
        activity.RegisterDeepLink(heard::add);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("q1game://open/t3-later")));
        assertEquals(Arrays.asList("q1game://open/t3", "q1game://open/t3-later"), heard);

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        assertTrue(activity.checkDevicePermission(android.Manifest.permission.INTERNET));
        assertFalse(activity.checkDevicePermission(android.Manifest.permission.CAMERA));
        // toastMessage is called off the main thread; the toast shows only after settle(0) runs
        // the main looper's queue.
        Thread unity = new Thread(() -> activity.toastMessage("t3 toast"));
        unity.start();
        unity.join();
        SdkHost.settle(0);
        assertEquals("t3 toast", ShadowToast.getTextOfLatestToast());

        // A jar:file URL into the APK resolves to the app's assets, compared byte for byte with
        // the test's copy of that file.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/assets/api_router_def.json")),
                activity.LoadBytes("jar:file:///data/app/base.apk!/assets/api_router_def.json"));
        assertEquals(1, activity.getPid());

        File apk = new File(activity.getFilesDir(), "t3-update.apk");
        assertTrue(apk.createNewFile());
        // installApk starts a view of the file as an APK through a content URI, not a file URI.
        Q1UnityActivity.installApk(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        Q1UnityActivity.gotoAppSetting("com.q1.t3");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.q1.t3", settings.getDataString());

        // channel events: TanWan gets them through its ext, the JSON as a map
        UnitedSpy spy = UnitedSpy.install();
        CommonConfig.setChannelType(ChannelType.CHANNEL_TW.getChanelCode());
        // For TanWan the SDK report passes the event name alone, the Firebase report turns the
        // JSON into a map, and text that is not JSON becomes an empty map.
        activity.channelSDKReport("t3_sdk", "{\"a\":1}");
        activity.channelFirebaseReport("t3_fb", "{\"a\":1}");
        activity.channelAppsflyerReport("t3_af", "not json");
        assertEquals(Arrays.asList("eventTrack:[t3_sdk]", "setLogEvent:[t3_fb, {a=1}]", "onTrackEvent:[t3_af, {}]"),
                spy.calls);

        // reboot leaves an alarm pending and finishes the activity.
        activity.reboot();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(activity.isFinishing());
    }
}
