/*
 * Shows that purchases already owned in Play billing are handled without any purchase flow: on
 * activity resume, and when the billing connection comes back. Handling is seen from outside the
 * SDK: an in-app purchase's token reaches the server's googleplayserverconfirm route, and a
 * subscription becomes acknowledged. PlayBilling is reset after each test.
 */
package com.q1.sdk.pay;

import com.android.billingclient.api.PlayBilling;
import com.android.billingclient.api.Purchase;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.test.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class BillingConnectionTest {

    @After
    public void forget() {
        PlayBilling.reset();
    }

    /**
     * True once any confirm request body contains the purchase token; requests with a null body
     * are skipped.
     */
    static boolean confirmSent(Purchase purchase) {
        return SdkHost.server().received("googleplayserverconfirm").stream()
                .anyMatch(r -> r.body != null && r.body.contains(purchase.getPurchaseToken()));
    }

    /**
     * Owns a purchase whose two extra identifiers are Base64 text built from the SDK order id and
     * from the type.
     */
    private static Purchase own(String sdkOrderId, String productId, String type) {
        return PlayBilling.own(productId, type, Base64Utils.encodeToString(sdkOrderId + "*u-t6"),
                Base64Utils.encodeToString("IC*x*" + type));
    }

    @Test
    public void ownedPurchasesAreHandledOnResumeAndOnReconnect() {
        ActivityController<?> activity = SdkHost.launch();
        Purchase first = own("SO-t6-resume", "gem_100", "inapp");
        // After 200 ms nothing is confirmed, showing that owning a purchase alone does not start
        // handling; the resume that follows does.
        SdkHost.settle(200);
        assertFalse(confirmSent(first));
        activity.pause().resume();
        assertTrue(SdkHost.await(() -> confirmSent(first)));

        // the service drops; the client connects again after 1 s, then confirms in-app and acknowledges subs
        Purchase inApp = own("SO-t6-connect", "gem_100", "inapp");
        Purchase subs = own("SO-t6-subs", "vip", "subs");
        PlayBilling.disconnect();
        SdkHost.settle(200);
        assertFalse(confirmSent(inApp) || subs.isAcknowledged());
        // Advancing the main looper by one second runs the delayed reconnect, after which both
        // purchases are handled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(SdkHost.await(() -> confirmSent(inApp) && subs.isAcknowledged()));
    }
}
