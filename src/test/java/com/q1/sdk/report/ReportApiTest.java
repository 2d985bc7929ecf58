/*
 * Sends report calls through the public report API and checks what reaches the server: BC log
 * entries and ThinkingData records for the SDK instance and the game instance. Each test launches
 * the host and tags its values with u, a suffix taken from the clock. It reads results through
 * Sent's await helpers, which poll the received requests and return the first match or null.
 * Records are matched by app id, type, event and one property, so records from earlier runs do not
 * match.
 */
package com.q1.sdk.report;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.sdk.report.utils.InitCoreReportHelper;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** The game's report calls (open.SDKOpenReportApi) through the pipeline to BC and the two ThinkingData instances. */
@RunWith(AndroidHostRunner.class)
public class ReportApiTest {
    /**
     * Taking the clock modulo 10^9 keeps u short enough to parse as a long for updateTotalRevenue
     * below.
     */
    private final String u = Long.toString(System.nanoTime() % 1_000_000_000L);

    @Test
    public void funnelEventsReachBcAndTheSdkInstanceAndListedOnesTheGameInstance() throws Exception {
        SdkHost.launch();
        SDKOpenReportApi.trackRoleLogin(new EventParams.Builder().roleId("r" + u).serverId(7).build());
        JSONObject bc = awaitBc(BC_USER, "login", "roleId", "r" + u);
        // The BC entry carries app id 1001 and the device uuid, with the role id copied into
        // ActorID.
        assertEquals("1001", bc.getString("APPID"));
        assertEquals(AppParameter.uuid(), bc.getString("UUID"));
        assertEquals("r" + u, bc.getString("ActorID"));
        assertEquals("1", bc.getString("fromGame"));
        assertEquals("com.q1.sdk.composition", bc.getJSONObject("Ext").getString("packageName"));
        // The same login is also tracked on the SDK instance.
        assertNotNull(awaitThinking(SDK, "track", "login", "roleId", "r" + u));

        SDKOpenReportApi.trackPayBegin(new EventParams.Builder().orderNo("o" + u).build());
        assertNotNull(awaitBc(BC_USER, "payBegin", "orderNo", "o" + u));
        assertEquals("pay", awaitThinking(SDK, "track", "payBegin", "orderNo", "o" + u).getString("eventType"));
        // payBegin goes to both instances, and the SDK instance's record has eventType pay.
        assertNotNull(awaitThinking(GAME, "track", "payBegin", "orderNo", "o" + u));
        // userLogin is not on the THINKING_GAME list
        SDKOpenReportApi.trackUserLogin(new EventParams.Builder().gameUserId("g" + u).build());
        assertNotNull(awaitThinking(SDK, "track", "userLogin", "gameUserId", "g" + u));
        // This read does not wait: the SDK record has already arrived, and userLogin is never
        // expected on the game instance.
        assertTrue(thinking(GAME, "track", "userLogin", "gameUserId", "g" + u).isEmpty());
    }

    @Test
    public void aRolesLogoutRecordCarriesTheRoleAndTheRecordsAfterItDoNot() throws Exception {
        SdkHost.launch();
        // The three calls run back to back. The logout entry must still carry the role's id,
        // server and name, and the userLogin entry after it must have an empty ActorID and server
        // 0, so the role is cleared at logout.
        SDKOpenReportApi.trackRoleLogin(new EventParams.Builder().roleId("88001").serverId(7).roleName("Ann").build());
        SDKOpenReportApi.trackRoleLogout(new EventParams.Builder().roleId("88001").serverId(7).build());
        SDKOpenReportApi.trackUserLogin(new EventParams.Builder().gameUserId("after" + u).build());
        JSONObject logout = awaitBc(BC_USER, "logout", "roleId", "88001");
        assertEquals("88001", logout.getString("ActorID"));
        assertEquals(7, logout.getInt("ServerID"));
        assertEquals("Ann", logout.getString("ActorName"));
        JSONObject after = awaitBc(BC_USER, "userLogin", "gameUserId", "after" + u);
        assertEquals("", after.getString("ActorID"));
        assertEquals(0, after.getInt("ServerID"));
    }

    @Test
    public void createRoleAndLoginReachTheGameInstance() throws Exception {
        SdkHost.launch();
        // The role id comes from the clock, so each run's records are distinct.
        int roleId = 100_000 + (int) (System.nanoTime() % 800_000);
        // (serverId, serverName, balance: role id, roleName, level, vip, partyId: revenue, power: game user id, createTime)
        SDKOpenReportApi.createRole(9, "S" + u, roleId, "Bob", 5, 2, 300, 777, "0");
        // createRole writes the first_* values once, taking the server name from its second
        // argument and the game user id 777 from its eighth.
        JSONObject first = awaitThinking(GAME, "user_setOnce", null, "first_role_id", roleId);
        assertEquals("S" + u, first.getString("first_server_name"));
        assertEquals(777, first.getInt("first_user_id"));
        assertNotNull(awaitThinking(GAME, "track", "create_role", "role_id", roleId));
        // The created role's account id on the game instance is 1001_100_ followed by the role id.
        // sdkConPush sends the same id to the SDK instance, together with the saved Firebase
        // token.
        assertEquals("1001_100_" + roleId, thinking(GAME, "track", "create_role", "role_id", roleId).get(0).getString("#account_id"));
        JSONObject push = awaitThinking(SDK, "track", "sdkConPush", "gameThinkingAccountID", "1001_100_" + roleId);
        assertEquals(SDKApi.getInstance().getFirebaseToken(), push.getString("firebaseToken"));
        // The third argument, 300, is added to total_pay.
        assertNotNull(awaitThinking(GAME, "user_add", null, "total_pay", 300));

        // (distinctId: account id, serverGroup, balance: role id, roleId: role name, partyId: level, level: vip, vipLevel: server)
        SDKOpenReportApi.login("acc" + u, 0, roleId + 1, "Cid", 6, 3, 10);
        // login's third argument, roleId + 1, keeps this record apart from the created role's
        // record, and #account_id takes the first argument.
        assertNotNull(awaitThinking(GAME, "track", "login", "role_id", roleId + 1));
        assertEquals("acc" + u, thinking(GAME, "track", "login", "role_id", roleId + 1).get(0).getString("#account_id"));
        // The latest_* values come from the same login call: name Cid, level 6, server 10.
        JSONObject latest = awaitThinking(GAME, "user_set", null, "latest_role_name", "Cid");
        assertEquals(6, latest.getInt("latest_level"));
        assertEquals(10, latest.getInt("latest_server_id"));
    }

    @Test
    public void roleLevelProfileAndSuperPropertyCallsReachTheGameInstance() throws Exception {
        SdkHost.launch();
        GameData role = new GameData();
        role.setRoleId("lv" + u);
        role.setRoleLevel(40);
        role.setVipLevel(8);
        SDKOpenReportApi.roleLogin(role);
        // roleLogin stores level 40 and vip level 8, which are reported as the old values when
        // levelUp(41) and vipLevelUp(9) follow.
        assertNotNull(awaitThinking(GAME, "track", "login", "role_id", "lv" + u));
        SDKOpenReportApi.levelUp(41);
        assertEquals(40, awaitThinking(GAME, "track", "levelup", "current_level", 41).getInt("old_level"));
        SDKOpenReportApi.vipLevelUp(9);
        assertEquals(8, awaitThinking(GAME, "track", "vip_levelup", "current_vip_level", 9).getInt("old_vip_level"));
        SDKOpenReportApi.updateTotalRevenue(Long.parseLong(u));
        // u, parsed as a number, is added to total_pay, and the check compares it as text.
        assertNotNull(awaitThinking(GAME, "user_add", null, "total_pay", u));
        SDKOpenReportApi.profileSet("p_set", "v" + u);
        // profileSetOnce takes a JSON string, whereas profileSet takes a key and a value;
        // profileIncrement adds 5 to its key.
        SDKOpenReportApi.profileSetOnce("{\"p_once\":\"v" + u + "\"}");
        SDKOpenReportApi.profileIncrement("p_inc" + u, 5);
        assertNotNull(awaitThinking(GAME, "user_set", null, "p_set", "v" + u));
        assertNotNull(awaitThinking(GAME, "user_setOnce", null, "p_once", "v" + u));
        assertNotNull(awaitThinking(GAME, "user_add", null, "p_inc" + u, 5));

        SDKOpenReportApi.registerSuperProperties("{\"sp_tag\":\"t" + u + "\"}");
        SDKOpenReportApi.track("evt_a" + u, "{}");
        // Super properties are added to each later track until they are cleared, so evt_a carries
        // sp_tag and evt_b does not.
        assertEquals("t" + u, awaitThinking(GAME, "track", "evt_a" + u, null, null).getString("sp_tag"));
        SDKOpenReportApi.clearSuperProperties();
        SDKOpenReportApi.track("evt_b" + u, "{}");
        assertFalse(awaitThinking(GAME, "track", "evt_b" + u, null, null).has("sp_tag"));
    }

    @Test
    public void startCountAndFirebaseTokenAreReadUnderTheNamesTheyAreWrittenWith() throws Exception {
        // The start count is read before launch so the increment from this launch can be checked.
        int starts = ReportSpUtils.getStartNum();
        ActivityController<?> first = SdkHost.launch();
        assertEquals(starts + 1, ReportSpUtils.getStartNum());
        String token = SDKApi.getInstance().getFirebaseToken();
        // Baseline number of fcm_token records for the saved token, so the check after pause needs
        // a new one.
        int tokens = thinking(GAME, "user_set", null, "fcm_token", token).size();
        // on pause the push module sets the token again, under the name the role login uses
        first.pause();
        assertTrue(SdkHost.await(() -> thinking(GAME, "user_set", null, "fcm_token", token).size() > tokens));
        // No record uses firebase_token, so the pause path writes under the same name the role
        // login uses.
        assertTrue(thinking(GAME, "user_set", null, "firebase_token", null).isEmpty());
        first.stop().destroy();

        // past the first launch, an install not yet reported is an old user's update: not sent
        SdkHost.launch();
        assertEquals(starts + 2, ReportSpUtils.getStartNum());
        int installs = thinking(SDK, "track", "onAppInstall", null, null).size();
        // With the install marked as not reported, calling reportOnAppInstall on this second
        // launch must send nothing.
        CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(false);
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(1L, 2L, 3L, 4L);
        SDKOpenReportApi.track("evt_c" + u, "{}");
        assertNotNull(awaitThinking(GAME, "track", "evt_c" + u, null, null));
        // evt_c was awaited first, and the settle gives a late install report time to show up
        // before the count is compared.
        SdkHost.settle(300);
        assertEquals(installs, thinking(SDK, "track", "onAppInstall", null, null).size());
    }
}
