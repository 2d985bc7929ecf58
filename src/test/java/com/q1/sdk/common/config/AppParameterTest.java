/*
 * Checks in one test the values the SDK takes from the device and the manifest. The uuid query
 * value of the settings request matches AppParameter.uuid(). The device id stays the same across
 * DeviceManagerImpl instances, and once its preferences file is cleared it is derived again from
 * ANDROID_ID. The emulator check follows ro.kernel.qemu. The app info and meta-data getters return
 * the values of the host's manifest.
 */
package com.q1.sdk.common.config;

import android.content.Context;
import android.provider.Settings;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenApi;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.deivice.DeviceManagerImpl;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;
import java.util.UUID;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Device and app parameters, and the manifest meta-data, as the game and the requests get them. */
@RunWith(AndroidHostRunner.class)
public class AppParameterTest {

    @Test
    public void deviceIdEmulatorFlagAppInfoAndMetaData() {
        List<StandInServer.Received> settings = SdkHost.awaitRequest("appsetting/v2");
        // The last received settings request is used, since more than one may have been sent
        // during the run.
        assertEquals(AppParameter.uuid(), settings.get(settings.size() - 1).query.get("uuid"));
        // a restart reads the stored id back; without one, the id follows ANDROID_ID
        Context app = RuntimeEnvironment.getApplication();
        UUID stored = new DeviceManagerImpl().getDeviceUuid();
        // Two fresh instances that give the same UUID show that the id is read back from storage
        // rather than made again.
        assertEquals(stored, new DeviceManagerImpl().getDeviceUuid());
        // commit() writes at once, so the next instance finds no stored id and must derive one.
        app.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "t1-android-id");
        // nameUUIDFromBytes is name-based, so the same ANDROID_ID always gives the same id.
        assertEquals(UUID.nameUUIDFromBytes("t1-android-id".getBytes()), new DeviceManagerImpl().getDeviceUuid());

        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(SDKOpenApi.isEmulator());
        // Flipping the property back shows that the result follows it in both directions.
        ShadowSystemProperties.override("ro.kernel.qemu", "0");
        assertFalse(SDKOpenApi.isEmulator());

        assertEquals("Q1 SDK", AppParameter.getAppName());
        assertEquals("com.q1.sdk.composition", AppParameter.getAppPackageName());
        assertEquals(34, AppParameter.getTargetSdkVersion());
        assertEquals("sample-pay-key", SDKOpenApi.getMetaString("Q1_PAY_KEY"));
        // A missing meta-data key reads as an empty string, not null.
        assertEquals("", SDKOpenApi.getMetaString("Q1_ABSENT"));
        assertEquals("1001", MetaUtils.appId());
        // appId comes back as a string, while pid is an int.
        assertEquals(1, MetaUtils.pid());
    }
}
