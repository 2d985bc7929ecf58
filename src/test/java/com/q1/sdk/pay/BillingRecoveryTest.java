/*
 * Drives Google Play purchase failures through the recovery screens the SDK shows. PlayBilling is
 * told how flows end, and the SDK's dialogs are found and clicked. The payment exception dialog
 * retries or gives up, the billing service dialog reconnects and retries, and an unavailable item
 * opens a web page whose URL comes from the webPage setting the server hands out. The game's
 * PayRecorder must hold no error while a dialog waits, and each purchase then ends with one error.
 */
package com.q1.sdk.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.PlayBilling;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.pay.platform.google.ui.BillingServiceDialog;
import com.q1.sdk.pay.platform.google.ui.PaymentExceptionDialog;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.test.SdkHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class BillingRecoveryTest {
    /**
     * URL the server returns as the webPage setting; the unavailable-item test expects it in the
     * url extra of the started activity.
     */
    private static final String HELP = "http://127.0.0.1:18080/t6-pay-help";
    private final PayRecorder game = new PayRecorder();

    /** The settings the program fetches at start name the help page for unavailable items. */
    @BeforeClass
    public static void settings() {
        // Set once before any test launches the host, since the settings are fetched at start.
        SdkHost.server().routes().putExtKey("webPage", HELP);
    }

    @AfterClass
    public static void restore() {
        SdkHost.server().routes().putExtKey("webPage", "");
    }

    @Before
    public void start() {
        // Product list the billing client offers, set before launch; stop() clears it and resets
        // PlayBilling.
        System.setProperty("stub.billing.products", "gem_100:inapp:990000:USD");
        SdkHost.launch();
        SDKApi.getInstance().setPayCallback(game);
    }

    @After
    public void stop() {
        PlayBilling.reset();
        System.clearProperty("stub.billing.products");
    }

    private static void buy(String orderNo) {
        // nanoTime makes each order number unique; order() builds the gem_100 parameters shared
        // with GooglePurchaseTest.
        PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(GooglePurchaseTest.order(orderNo + System.nanoTime())));
    }

    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        // Waits until a dialog of the type is showing, then returns it; if it never appears, the
        // assertion names the dialog class.
        assertTrue(type.getSimpleName() + " shown", SdkHost.await(() -> SdkHost.shownDialog(type) != null));
        return SdkHost.shownDialog(type);
    }

    @Test
    public void paymentExceptionDialogRetriesOrRefuses() {
        PlayBilling.endFlowsWith(BillingResponseCode.ERROR, "error");
        buy("T6-retry-");
        PaymentExceptionDialog dialog = awaitDialog(PaymentExceptionDialog.class);
        // No error has reached the game yet: the dialog holds the failure until the user chooses.
        assertTrue(game.errors.isEmpty());
        // Play is switched to OK before the retry, so the repeated flow does not bring the dialog
        // back.
        PlayBilling.endFlowsWith(BillingResponseCode.OK, null);
        SdkHost.view(dialog, "btn_on_next").performClick();
        // the purchase flow starts again, and ends as Play now answers: cancelled
        assertEquals(PayErrorType.GOOGLE_PAY_CANCEL, game.awaitError().getPayErrorType());

        PlayBilling.endFlowsWith(BillingResponseCode.NETWORK_ERROR, "network");
        buy("T6-refuse-");
        dialog = awaitDialog(PaymentExceptionDialog.class);
        // Refusing passes the original NETWORK_ERROR on to the game as GOOGLE_NETWORK_ERROR.
        SdkHost.view(dialog, "btn_on_cancel").performClick();
        assertEquals(PayErrorType.GOOGLE_NETWORK_ERROR, game.awaitError().getPayErrorType());
    }

    @Test
    public void billingServiceDialogReconnectsThenRetries() {
        PlayBilling.disconnect();
        // Billing is disconnected before buying, so the purchase meets the service dialog instead
        // of a purchase flow.
        SdkHost.settle(100);
        buy("T6-service-");
        BillingServiceDialog dialog = awaitDialog(BillingServiceDialog.class);
        View retry = SdkHost.view(dialog, "retry_ll");
        // The retry button becomes clickable only after a delay, so the test waits for it before
        // clicking.
        assertTrue(SdkHost.await(retry::isClickable));
        assertTrue(game.errors.isEmpty());
        retry.performClick();
        assertEquals(PayErrorType.GOOGLE_PAY_CANCEL, game.awaitError().getPayErrorType());
    }

    @Test
    public void unavailableItemOpensTheHelpPage() {
        PlayBilling.endFlowsWith(BillingResponseCode.ITEM_UNAVAILABLE, "unavailable");
        buy("T6-page-");
        AtomicReference<Intent> page = new AtomicReference<>();
        assertTrue(SdkHost.await(() -> {
            // getNextStartedActivity removes started intents one at a time, so polling continues
            // until the intent carrying HELP appears.
            page.set(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return page.get() != null && HELP.equals(page.get().getStringExtra("url"));
        }));
        assertEquals("webPage", page.get().getStringExtra("webType"));
        assertEquals(PayErrorType.GOOGLE_ITEM_UNAVAILABLE, game.awaitError().getPayErrorType());
    }
}
