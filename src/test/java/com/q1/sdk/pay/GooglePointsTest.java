/*
 * Tests Google Play Points claims: purchases made outside the app become known on resume and are
 * offered once a user and a role have logged in. With GooglePlayBtn set to 1, the game's
 * GooglePointsListener receives the offers and claims through requestGooglePoints; with 2, the
 * SDK's own GooglePointsDialog offers them. A claim posts to googleplayexchange with the role and
 * user ids in its ext JSON. A later role login offers only what is still unclaimed.
 */
package com.q1.sdk.pay;

import com.android.billingclient.api.PlayBilling;
import com.android.billingclient.api.Purchase;
import com.q1.common.util.SpUtils;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.SDKPayApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.pay.platform.google.outapp.dialog.GooglePointsDialog;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.report.data.EventParams;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class GooglePointsTest {
    /**
     * Nine digits from nanoTime keep product and role ids distinct per test, so purchases owned by
     * another test are not mistaken for these.
     */
    private final String u = Long.toString(System.nanoTime() % 1_000_000_000L);

    /** The settings the program fetches at start turn Play Points on, shown by the game. */
    @BeforeClass
    public static void settings() {
        // Turns Points on in the server settings for the whole class; restore() empties the value
        // afterwards.
        SdkHost.server().routes().putExtKey("GooglePlayBtn", "1");
    }

    @AfterClass
    public static void restore() {
        SdkHost.server().routes().putExtKey("GooglePlayBtn", "");
    }

    @After
    public void forget() {
        PlayBilling.reset();
    }

    /** Purchases made outside the app (no SDK ids) become known on resume; then a user and a role log in. */
    private Purchase[] ownOutsideAppThenRoleLogin(String shownBy, String... products) {
        ActivityController<?> activity = SdkHost.launch();
        // Waiting for the fetched value first keeps it from replacing the mode written next.
        assertTrue(SdkHost.await(() -> "1".equals(SpUtils.getString("GooglePlayBtn", ""))));
        SpUtils.putString("GooglePlayBtn", shownBy); // as the settings' GooglePlayBtn would
        Purchase[] purchases = Arrays.stream(products).map(p -> PlayBilling.own(p, "inapp", null, null)).toArray(Purchase[]::new);
        activity.pause().resume();
        // A login callback that ignores every result, registered so that guestLogin has somewhere
        // to report.
        SDKApi.getInstance().setLoginCallback(new SDKLoginCallback() {
            public void onSuccess(LoginResult result) {
            }

            public void onError(LoginError error) {
            }

            public void onLogout() {
            }
        });
        SDKOpenLoginApi.guestLogin();
        // Waits until the guest's user id is stored, since the claim later sends that id.
        assertTrue(SdkHost.await(() -> !UserSpUtils.getUserId().isEmpty()));
        SDKOpenReportApi.trackRoleLogin(new EventParams.Builder().roleId("r" + u).serverId(7).build());
        return purchases;
    }

    private static List<String> tokens(GooglePointsData[] offered) {
        return Arrays.stream(offered).map(GooglePointsData::getPurchaseToken).sorted().collect(Collectors.toList());
    }

    private static boolean exchanged(Purchase purchase) {
        return SdkHost.server().received("googleplayexchange").stream().anyMatch(r -> r.body.contains(purchase.getPurchaseToken()));
    }

    @Test
    public void gameIsOfferedTheUnclaimedPointsPurchasesAndClaimsThem() throws Exception {
        List<GooglePointsData[]> offers = new CopyOnWriteArrayList<>();
        SDKPayApi.getInstance().setGooglePointsListener(offers::add);
        Purchase[] p = ownOutsideAppThenRoleLogin("1", "t6a_" + u + "_points", "t6b_" + u + "_points");
        // Two offers must arrive; the second must hold both purchase tokens. Sorting makes the
        // comparison independent of order.
        assertTrue(SdkHost.await(() -> offers.size() == 2));
        assertEquals(tokens(offers.get(1)), Arrays.stream(p).map(Purchase::getPurchaseToken).sorted().collect(Collectors.toList()));
        assertTrue(SdkHost.server().received("googleplayexchange/getstatus").stream()
                .anyMatch(r -> p[0].getPurchaseToken().equals(r.query.get("purchaseToken"))));

        GooglePointsData first = Arrays.stream(offers.get(1)).filter(d -> d.getPurchaseToken().equals(p[0].getPurchaseToken())).findFirst().get();
        SDKPayApi.getInstance().requestGooglePoints(new GooglePointsData[]{first});
        assertTrue(SdkHost.await(() -> exchanged(p[0])));
        StandInServer.Received claim = SdkHost.server().received("googleplayexchange").stream()
                .filter(r -> r.body.contains(p[0].getPurchaseToken())).findFirst().get();
        // ext is a JSON string inside the JSON body, so it is parsed twice.
        JSONObject ext = new JSONObject(new JSONObject(claim.body).getString("ext"));
        assertEquals("r" + u, ext.getString("actorId"));
        assertEquals(UserSpUtils.getUserId(), ext.getString("userId"));
        assertTrue(SdkHost.await(() -> "Items claimed.".equals(ShadowToast.getTextOfLatestToast())));

        // the next role login offers only what is still unclaimed
        offers.clear();
        SDKOpenReportApi.trackRoleLogin(new EventParams.Builder().roleId("r" + u).serverId(7).build());
        assertTrue(SdkHost.await(() -> !offers.isEmpty()));
        // The settle lets any further offers arrive, so the last one is read.
        SdkHost.settle(300);
        assertEquals(Arrays.asList(p[1].getPurchaseToken()), tokens(offers.get(offers.size() - 1)));
    }

    @Test
    public void sdkDialogOffersPointsAndClaimsOnNext() {
        Purchase[] p = ownOutsideAppThenRoleLogin("2", "t6c_" + u + "_points");
        assertTrue(SdkHost.await(() -> SdkHost.shownDialog(GooglePointsDialog.class) != null));
        GooglePointsDialog dialog = SdkHost.shownDialog(GooglePointsDialog.class);
        // The dialog's product list shows the purchase's order id in its first text.
        assertTrue(SdkHost.texts(SdkHost.view(dialog, "tv_products")).get(0).contains(p[0].getOrderId()));
        SdkHost.view(dialog, "btn_on_next").performClick();
        assertTrue(SdkHost.await(() -> exchanged(p[0])));
    }
}
