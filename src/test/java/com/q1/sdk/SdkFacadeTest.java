/*
 * Tests that drive the SDK's public entry points against a launched host activity and the server
 * that SdkHost runs, checking what reaches the modules, the game's callbacks and the server. The
 * game's callbacks are recorders that append strings such as "onSuccess:[...]" to the shared
 * answers list. When installed, UnitedSpy collects the calls that the channel modules receive in
 * spy.calls. Most tests launch the host first. SDK state is static and outlives a test, so restore
 * resets the spy, the channel type and the environment after each one.
 */
package com.q1.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.driver.AndroidHostRunner;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.business.open.SDKOpenApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.business.open.SDKOpenShareApi;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.test.SdkHost;
import com.q1.test.UnitedSpy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class SdkFacadeTest {
    /**
     * Results such as the guest login arrive asynchronously while the test polls this list with
     * SdkHost.await, so every access to it goes through a synchronized wrapper.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Undoes the static changes the tests make: the spy installed by two tests, the AiWan and
     * TanWan channel types set by the routing test, and environment 2 set by helpers.
     */
    @After
    public void restore() {
        UnitedSpy.uninstall();
        CommonConfig.setChannelType(ChannelType.CHANNEL_DEFAULT.getChanelCode());
        AppParameter.setEnvironment(1); // the region or environment a test set outlives it
    }

    /**
     * Each call to the returned callback is recorded in answers as "method:[args]", so a login
     * shows up as "onSuccess:[LoginResult{...}]" or "onError:[...]".
     */
    private SDKLoginCallback loginCallback() {
        return UnitedSpy.recorder(SDKLoginCallback.class, answers);
    }

    private ShareCallback shareCallback() {
        return UnitedSpy.recorder(ShareCallback.class, answers);
    }

    /**
     * The spy is installed after launch, so the host's own start-up calls stay out of spy.calls
     * and the list holds exactly the twelve calls made below, in that order.
     */
    @Test
    public void everyLifecycleCallReachesEveryModuleAndBackAndPermissionsTheirHandlers() {
        ActivityController<Q1UnityActivity> controller = SdkHost.launch();
        UnitedSpy spy = UnitedSpy.install();
        SDKApi sdk = SDKApi.getInstance();
        sdk.onCreate(controller.get(), null);
        sdk.onStart();
        sdk.onResume();
        sdk.onWindowFocusChanged(true);
        // Request code 7 is carried through to the module and shows up as "onActivityResult:7".
        sdk.onActivityResult(7, Activity.RESULT_OK, new Intent());
        sdk.onNewIntent(new Intent());
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        sdk.onAppConfigurationChanged(RuntimeEnvironment.getApplication(), new Configuration());
        sdk.onBackPressed();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onWindowFocusChanged:true", "onActivityResult:7",
                "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy", "onAppConfigurationChanged", "onBackPressed"),
                spy.calls);

        // a permission the game asks for: the result from the activity reaches the callback and the channel exts
        spy.calls.clear();
        String[] camera = {Manifest.permission.CAMERA};
        // The recorder is passed as the permission callback, so a grant lands in answers like the
        // login and share results.
        sdk.requestPermissions("for photos", camera, UnitedSpy.recorder(PermissionManagerImp.PermissionCallback.class, answers));
        // The result goes to the activity with request code 10000, not to the SDK directly, so the
        // test checks that the activity forwards it both to the callback and to the channel
        // modules.
        controller.get().onRequestPermissionsResult(10000, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("onPermissionsGranted:[[" + camera[0] + "]]"), answers);
        // The channel modules see two calls here; only the first, the forwarded result with its
        // code and permissions, is checked.
        assertEquals(2, spy.calls.size());
        assertTrue(spy.calls.get(0).startsWith("onRequestPermissionsResult:[10000, [" + camera[0]));
    }

    /**
     * Each facade call is checked at its destination: the stored user, the server's received
     * requests, a shown dialog, or a callback answer.
     */
    @Test
    public void facadeCallsReachTheirModules() {
        SdkHost.launch();
        SDKOpenApi.setLoginCallback(loginCallback());
        SDKOpenLoginApi.guestLogin();
        // The guest login answers only after its server round trip, so the test waits for the
        // first answer instead of reading it at once.
        assertTrue(SdkHost.await(() -> !answers.isEmpty()));
        String userId = UserSpUtils.getUserId();
        // The answer itself is used as the assertion message, so a failed login shows its error
        // text.
        assertTrue(answers.get(0), answers.get(0).startsWith("onSuccess:[LoginResult{platform=Guest"));
        assertFalse(userId.isEmpty());
        assertFalse(SdkHost.server().received("accounts/action/guestlogin").isEmpty());
        // currentUser reads the saved token
        assertEquals(userId, Q1SdkOpenApi.currentUser().getUserId());

        // The dialog text joins the message with the number in parentheses: 100 and "t3 out of
        // gems" give "t3 out of gems (100)".
        SDKApi.getInstance().showConfirmDialog(100, "t3 out of gems");
        Dialog dialog = SdkHost.shownDialog();
        assertTrue(SdkHost.texts(dialog.getWindow().getDecorView()).contains("t3 out of gems (100)"));

        SDKOpenReportApi.track("t3_route_event", "{\"gems\":5}");
        // Reports are sent later on their own, so the test waits until some /sync body holds the
        // event name.
        assertTrue(SdkHost.await(() -> SdkHost.server().received("/sync").stream().anyMatch(r -> r.body.contains("t3_route_event"))));

        answers.clear();
        SDKOpenShareApi.setShareCallback(shareCallback());
        SDKOpenShareApi.facebookShareUrL("https://example.com/t3");
        // In this host the Facebook share ends as a cancel, which the share recorder records as
        // "onCancel".
        assertTrue(SdkHost.await(() -> answers.contains("onCancel")));

        assertFalse(SDKOpenApi.getFirebaseToken().isEmpty());
    }

    /**
     * Login and share calls that find no module or channel ext must still answer the game with an
     * error rather than stay silent.
     */
    @Test
    public void aRouteWithoutModuleOrAChannelWithoutExtAnswersWithItsError() {
        SdkHost.launch();
        SDKApi.getInstance().setLoginCallback(loginCallback());
        SDKOpenShareApi.setShareCallback(shareCallback());
        CommonConfig.setChannelType(ChannelType.CHANNEL_AW.getChanelCode());
        Q1SdkOpenApi.thirdLogin(); // straight to the united module: its Empty fallback answers
        SDKOpenLoginApi.login(PlatformConstants.Facebook); // SDKLoginApi sees the fallback
        SDKOpenShareApi.setShareCallback(shareCallback());
        SDKOpenShareApi.facebookShareUrL("https://example.com/t3"); // no AiWan ext
        CommonConfig.setChannelType(ChannelType.CHANNEL_TW.getChanelCode());
        SDKOpenLoginApi.login(PlatformConstants.Facebook); // no TanWan ext
        // Four answers arrive, one per call above and in that order; three are login errors and
        // the share answer sits at index 2.
        assertEquals(4, answers.size());
        for (int i : new int[]{0, 1, 3}) {
            assertTrue(answers.get(i), answers.get(i).startsWith("onError:") && answers.get(i).contains("devCode='1003'"));
        }
        // The share callback reports the missing module with onFailed and this fixed message, not
        // with a dev code.
        assertEquals("onFailed:[没有找到对应的联运模块，请检查是否已经集成]", answers.get(2));

        // The channel is still TanWan from above; once the spy supplies a channel ext, the
        // Facebook login reaches it as twLogin instead of failing.
        UnitedSpy spy = UnitedSpy.install();
        SDKOpenLoginApi.login(PlatformConstants.Facebook);
        assertEquals(Collections.singletonList("twLogin:[Facebook]"), spy.calls);
    }

    @Test
    public void helpers() {
        SdkHost.launch();
        SDKApi sdk = SDKApi.getInstance();
        // The value comes from the Q1_APPKEY meta-data entry of the host's manifest.
        assertEquals("sample-app-key", sdk.getMetaString("Q1_APPKEY"));
        byte[] router = sdk.getAssetsData("api_router_def.json");
        assertTrue(new String(router, StandardCharsets.UTF_8).contains("127.0.0.1:18080"));
        // A missing asset gives an empty array rather than null or an exception.
        assertEquals(0, sdk.getAssetsData("t3-no-such-asset").length);
        // launchImage returns the same bytes as the launchImage.png asset.
        assertArrayEquals(sdk.getAssetsData("launchImage.png"), sdk.launchImage());
        assertTrue(sdk.launchImage().length > 0);

        // the start count is kept on disk, which outlives a test here: start from a first run
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(0);
        // With the start count at zero, the first onCreate counts as the first run and the second
        // does not.
        sdk.onCreate(Q1UnityActivity.getUnityActivity_(), null);
        assertTrue(sdk.isFirstRun());
        sdk.onCreate(Q1UnityActivity.getUnityActivity_(), null);
        assertFalse(sdk.isFirstRun());

        assertFalse(sdk.isEmulator());
        // Setting ro.kernel.qemu to "1" is enough for isEmulator to report an emulator.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(sdk.isEmulator());

        // Environment 2 shows up as ENVIRONMENT_EA in the Configuration, while AppParameter keeps
        // the raw 2; the channel stays the default.
        sdk.setEnvironment(2);
        com.q1.sdk.common.config.Configuration configuration = sdk.getConfiguration();
        assertEquals(ChannelType.CHANNEL_DEFAULT.getChanelCode(), configuration.getChannelType());
        assertEquals(CommonConfig.ENVIRONMENT_EA, configuration.getEnvironment());
        assertEquals(2, AppParameter.getEnvironment());

        assertTrue(Q1SdkOpenApi.getExtKeys().startsWith("{\"extConfig\":"));

    }

    @Test
    public void restartAfterTheProcessWasKilledRestoresTheConfigAndAsksForARestart() throws Exception {
        // There is no launch here, so the config checked below has to come from an earlier init in
        // this process.
        CommonConfig saved = CommonConfig.getCommonConfig();
        assertNotNull(saved);
        // the process dies: the static config and the helper's copy go, the saved one stays
        Field config = CommonConfig.class.getDeclaredField("commonConfig");
        config.setAccessible(true);
        // Both static copies are cleared through reflection so that only the stored config can
        // restore them.
        config.set(null, null);
        Field kept = com.q1.sdk.common.error.init.RestartHelper.class.getDeclaredField("commonConfig");
        kept.setAccessible(true);
        kept.set(com.q1.sdk.common.error.init.RestartHelper.getInstance(), null);
        // Channel -1 is set so that the check below can only pass if the channel is restored.
        CommonConfig.setChannelType(-1);

        // A non-null saved-state Bundle makes this create look like a recreation after the process
        // was killed.
        Robolectric.buildActivity(Q1UnityActivity.class).create(new Bundle());
        // After 100 ms the config should be restored from storage, with the saved log level and
        // the default channel, and a dialog offering an exit (tv_exit) should be shown.
        SdkHost.settle(100);
        assertNotNull(CommonConfig.getCommonConfig());
        assertEquals(saved.getLogLevel(), CommonConfig.getCommonConfig().getLogLevel());
        assertEquals(ChannelType.CHANNEL_DEFAULT.getChanelCode(), CommonConfig.getChannelType());
        Dialog dialog = SdkHost.shownDialog();
        assertNotNull(dialog);
        assertNotNull(SdkHost.view(dialog, "tv_exit"));
    }
}
