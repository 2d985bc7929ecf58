package com.q1.sdk.report.heart;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** Online time, counted every 2 s while the game is in front (the role's only while a role is logged in), sent on pause. */
@RunWith(AndroidHostRunner.class)
public class OnlineTimeManagerTest {

    @Test
    public void pauseSendsTheAppAndRoleTimeCountedWhileResumed() throws Exception {
        String role = "t" + System.nanoTime();
        ActivityController<?> game = SdkHost.launch();
        SDKOpenReportApi.trackRoleLogin(new EventParams.Builder().roleId(role).build());
        SdkHost.settle(2100);
        game.pause();
        JSONObject online = awaitThinking(SDK, "track", "onlineTime", "roleId", role);
        assertNotEquals("0", online.getString("AppOnline"));
        assertNotEquals("0", online.getString("GameOnline"));
        assertEquals(role, awaitBc(BC_USER, "onlineTime", "roleId", role).getString("ActorID"));

        game.resume();
        SDKOpenReportApi.trackRoleLogout(new EventParams.Builder().roleId(role).build());
        SdkHost.settle(2100);
        game.pause();
        // after the role logout only the app's time counts
        assertNotNull(awaitThinking(SDK, "track", "onlineTime", "GameOnline", "0"));
        assertTrue(thinking(SDK, "track", "onlineTime", "GameOnline", "0").stream()
                .noneMatch(r -> "0".equals(r.optJSONObject("properties").optString("AppOnline"))));
    }
}
