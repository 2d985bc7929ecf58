/*
 * Checks how server addresses come from the router asset. AnalyzeEvade.init reads the router JSON
 * from the assets of the context held by Q1ContextWrapper: api_router_def.json in normal form,
 * api_router.json in evade form. Router.makeUrl then picks a host by CommonConfig's environment
 * and appends the command's path, and the router's keys block can rename request keys such as
 * RequestKeys.APP_ID. The read helper loads a changed router from a one-asset APK. The @After step
 * restores the run's context, evade flag and environment, then reads the router again so later
 * tests see the original.
 */
package com.q1.sdk.common.net;

import android.app.Application;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.q1.common.Q1ContextWrapper;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/** Server addresses: the router asset (normal and evade form) and the URL of a command per environment. */
@RunWith(AndroidHostRunner.class)
public class RouterTest {
    private static final String SETTINGS = "api/overseas/sdk/v2/appsetting/v2";
    /**
     * The environment is global, so it is saved before each test and restored after it.
     */
    private int environment;

    @Before
    public void keepEnvironment() {
        environment = CommonConfig.getEnvironment();
    }

    @After
    public void routerOfTheRun() {
        Q1ContextWrapper.setContext(RuntimeEnvironment.getApplication());
        CommonConfig.setEvade(false);
        CommonConfig.setEnvironment(environment);
        // Without this second init, the router a test loaded would stay in effect for later tests.
        AnalyzeEvade.getInstance().init();
    }

    @Test
    public void startReadsTheRouterAssetIntoTheRequestUrls() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(RequestKeys.APP_ID, 1001);
        params.put("name", "a b&c");
        // The null entry checks that null values are dropped from the query string.
        params.put("none", null);

        // Under the run's router APP_ID is sent as gameId, the space is encoded as %20 rather than
        // '+', and '&' becomes %26.
        assertEquals("http://127.0.0.1:18080/" + SETTINGS + "?gameId=1001&name=a%20b%26c",
                HttpParamsHelper.wrapperUrl(Router.Cmd.APP_SETTING, params));
    }

    @Test
    public void environmentPicksTheHostOfTheNormalRouter() throws Exception {
        JSONObject router = runRouter();
        // Each host_v2_* entry sets the host for one environment, and data_start_v2 sets the path
        // of the start-log command.
        router.getJSONObject("list").put("host_v2_ea", "https://sdk.v2.example/").put("host_v2_review", "https://review.example/")
                .put("host_v2_debug", "http://test.example:800/").put("data_start_v2", "v9/StartLog");
        // The keys block renames the gameid request key to appId.
        router.getJSONObject("keys").put("gameid", "appId");
        read("api_router_def.json", router, false);

        assertEquals("https://sdk.v2.example/" + SETTINGS, Router.makeUrl(Router.Cmd.APP_SETTING));
        // This command keeps the run's host but takes its path from data_start_v2, so hosts and
        // paths are looked up per command.
        assertEquals("http://127.0.0.1:18080/v9/StartLog", Router.makeUrl(Router.Cmd.LOG_START_V2));
        assertEquals("appId", RequestKeys.APP_ID);
        // init stores the host without its first label: sdk.v2.example gives v2.example.
        assertEquals("v2.example", Q1CacheUtils.getSPreferencesData("q1_domain", String.class));
        // Switching the environment picks another host from the same loaded router, without
        // reading it again.
        CommonConfig.setEnvironment(CommonConfig.ENVIRONMENT_REVIEW);
        assertEquals("https://review.example/" + SETTINGS, Router.makeUrl(Router.Cmd.APP_SETTING));
        CommonConfig.setEnvironment(CommonConfig.ENVIRONMENT_DEBUG);
        assertEquals("http://test.example:800/" + SETTINGS, Router.makeUrl(Router.Cmd.APP_SETTING));
    }

    @Test
    public void evadeRouterPutsEveryCommandOnItsDomain() throws Exception {
        JSONObject router = runRouter();
        router.getJSONObject("list").put("domain", "api.mirror.example");
        // In evade form the list holds a single domain, and the keys block renames uuid to did.
        router.getJSONObject("keys").put("uuid", "did");
        read("api_router.json", router, true);

        // Every command, including the image upload, becomes https plus the domain plus the
        // command's path.
        assertEquals("https://api.mirror.example/" + SETTINGS, Router.makeUrl(Router.Cmd.APP_SETTING));
        assertEquals("https://api.mirror.example/api/bulletin/photo/upload", Router.makeUrl(Router.Cmd.UPLOAD_IMAGE));
        assertEquals("did", RequestKeys.UUID);
        assertEquals("mirror.example", Q1CacheUtils.getSPreferencesData("q1_domain", String.class));
        CommonConfig.setEnvironment(CommonConfig.ENVIRONMENT_DEBUG);
        // In debug the evade router uses http and puts Home/ before the path.
        assertEquals("http://api.mirror.example/Home/" + SETTINGS, Router.makeUrl(Router.Cmd.APP_SETTING));
    }

    private static JSONObject runRouter() throws Exception {
        // The test starts from the run's own normal router, so only the entries a test changes
        // differ.
        return new JSONObject(AssetsUtils.readAssets(RuntimeEnvironment.getApplication(), "api_router_def.json"));
    }

    /** AnalyzeEvade reads the router from an application whose assets hold only this file. */
    private static void read(String name, JSONObject router, boolean evade) throws Exception {
        File apk = File.createTempFile("router", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry goes under assets/ so the AssetManager serves it by its bare name.
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(router.toString().getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // The Application is attached to the run's application and overrides only getAssets, so
        // every other context call behaves as before.
        Q1ContextWrapper.setContext(new Application() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        // The evade flag is set before init because the one-file APK holds only the asset for that
        // form.
        CommonConfig.setEvade(evade);
        AnalyzeEvade.getInstance().init();
    }
}
