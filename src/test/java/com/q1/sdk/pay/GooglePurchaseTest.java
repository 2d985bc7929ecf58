/*
 * Runs a Google Play purchase through Q1SdkOpenApi.googlePay and checks both the game's callback
 * and the server's records. Without PlayBilling.setPaid(true) the flow ends unpaid: the game gets
 * GOOGLE_PAY_CANCEL, yet the order was already placed through payment/MOrderAdd. With
 * setPaid(true) the game gets a success, and the server's order reaches the state "confirmed".
 * order() builds the PayParams shared with BillingRecoveryTest.
 */
package com.q1.sdk.pay;

import com.android.billingclient.api.PlayBilling;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.business.abroad.entity.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class GooglePurchaseTest {
    private final PayRecorder game = new PayRecorder();

    @Before
    public void start() {
        System.setProperty("stub.billing.products", "gem_100:inapp:990000:USD");
        SdkHost.launch();
        SDKApi.getInstance().setPayCallback(game);
    }

    @After
    public void stop() {
        PlayBilling.reset();
        System.clearProperty("stub.billing.products");
    }

    /**
     * Builds one gem_100 order. Its money and currencyType reappear as actualAmount and
     * actualCurrency in the orderExt the server receives, and the success reports gem_100 as its
     * product id.
     */
    static PayParams order(String orderNo) {
        PayParams p = new PayParams();
        p.serverId = 7;
        p.userId = "u-" + orderNo;
        p.roleId = "r1";
        p.money = "0.99";
        p.orderItem = "pack*Gems*gem_100";
        p.orderNo = orderNo;
        p.orderSign = "sign-" + orderNo;
        p.currencyType = "USD";
        return p;
    }

    @Test
    public void unpaidPurchasePlacesTheOrderAndCancels() throws Exception {
        String orderNo = "T6-" + System.nanoTime();
        PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(order(orderNo)));
        PayError error = game.awaitError();
        assertNotNull(error);
        assertEquals(PayErrorType.GOOGLE_PAY_CANCEL, error.getPayErrorType());
        // Picks this test's own order out of every MOrderAdd request by its OrderNO query value.
        StandInServer.Received add = SdkHost.server().received("payment/MOrderAdd").stream()
                .filter(r -> orderNo.equals(r.query.get("OrderNO"))).findFirst().orElse(null);
        assertNotNull(add);
        assertEquals("pack*Gems*gem_100", add.query.get("OrderItem"));
        JSONObject ext = new JSONObject(add.query.get("orderExt"));
        assertEquals("0.99", ext.getString("actualAmount"));
        assertEquals("USD", ext.getString("actualCurrency"));
    }

    @Test
    public void paidPurchaseSucceedsAndIsConfirmedOnTheServer() {
        PlayBilling.setPaid(true);
        String orderNo = "T6-" + System.nanoTime();
        PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(order(orderNo)));
        // Only a success is awaited here; errors.isEmpty at the end shows the paid flow produced
        // no error.
        assertTrue(SdkHost.await(() -> !game.successes.isEmpty()));
        assertEquals("gem_100", game.successes.get(0).getPayParams().getProductId());
        assertTrue(SdkHost.await(() -> SdkHost.server().routes().orders().values().stream()
                .anyMatch(o -> orderNo.equals(o.get("OrderNO")) && "confirmed".equals(o.get("state")))));
        assertTrue(game.errors.isEmpty());
    }
}
