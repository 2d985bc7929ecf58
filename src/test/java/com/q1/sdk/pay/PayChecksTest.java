/*
 * Drives the game-facing pay calls on a launched SDK host and checks that each failure reaches the
 * registered callback with the expected error type and developer code. Before each test a fresh
 * PayRecorder becomes the pay callback. PayRecorder.pay spaces calls past the repeat-click guard,
 * and assertError takes the oldest recorded error, so the assertions must follow the order in
 * which the SDK reports errors. The first test also confirms that no order request reached the
 * server. The second test makes the server reject the order by changing the app key it expects.
 */
package com.q1.sdk.pay;

import android.os.Bundle;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.business.abroad.entity.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.test.SdkHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class PayChecksTest {
    /**
     * The recorder is new for each test, but the guard timestamp inside PayRecorder is static, so
     * the spacing also holds between tests.
     */
    private final PayRecorder game = new PayRecorder();

    @Before
    public void start() {
        SdkHost.launch();
        // Registering after launch sends every result of this test to this test's recorder.
        SDKApi.getInstance().setPayCallback(game);
    }

    /**
     * Errors are consumed in arrival order. If none arrives, awaitError returns null and the next
     * line throws instead of failing an assertion.
     */
    private void assertError(PayErrorType type, String devCode) {
        PayError error = game.awaitError();
        assertEquals(type, error.getPayErrorType());
        assertEquals(devCode, error.getDevCode());
    }

    @Test
    public void checksBeforeTheOrderStopThePayment() throws Exception {
        // Baseline count of order-creation requests; the last assertions compare against it to
        // show that none of the checks below let an order through.
        int orders = SdkHost.server().received("payment/MOrderAdd").size();
        // no such pay platform (Amazon is not in the build), then a second click within 2 s
        PayRecorder.pay(() -> {
            Q1SdkOpenApi.amazonPay(GooglePurchaseTest.order("T6-click-1"));
            // This call runs in the same pay() block as the first, so it comes well within 2 s and
            // trips the repeat-click guard, which gives the second queued error.
            Q1SdkOpenApi.amazonPay(GooglePurchaseTest.order("T6-click-2"));
        });
        assertError(PayErrorType.Q1_MODULE_IMPORT_ERROR, "1004");
        assertError(PayErrorType.Q1_CALLS_FREQUENT, "1002");
        // an orderItem with no product id in it
        PayParams noProduct = GooglePurchaseTest.order("T6-item");
        // A bare string as orderItem carries no product id, which the pay check reports as an
        // empty parameter with dev code 1005.
        noProduct.orderItem = "gem_100";
        PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(noProduct));
        assertError(PayErrorType.Q1_FUNC_PARAMETER_EMPTY, "1005");
        // an empty Q1_PAY_KEY
        Bundle meta = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        // The key is saved so the finally block can put it back even when the assertion fails.
        String payKey = meta.getString("Q1_PAY_KEY");
        meta.putString("Q1_PAY_KEY", "");
        try {
            PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(GooglePurchaseTest.order("T6-key")));
            assertError(PayErrorType.Q1_PAYKEY_CONFIG_EMPTY, "1005");
        } finally {
            meta.putString("Q1_PAY_KEY", payKey);
        }
        // Settling gives any late request time to arrive before the count is compared. Every error
        // was consumed above, so both lists must now be empty.
        SdkHost.settle(200);
        assertEquals(orders, SdkHost.server().received("payment/MOrderAdd").size());
        assertTrue(game.errors.isEmpty() && game.successes.isEmpty());
    }

    @Test
    public void serverOrderErrorReachesTheGameWithItsType() {
        // The server rejects the order because it now expects a different app key. The finally
        // block restores the configured key, or sample-app-key when the system property is unset.
        SdkHost.server().routes().setAppKey("not-the-app-key");
        try {
            PayRecorder.pay(() -> Q1SdkOpenApi.googlePay(GooglePurchaseTest.order("T6-rejected")));
            assertError(PayErrorType.Q1SER_100501211, "100501211");
        } finally {
            SdkHost.server().routes().setAppKey(System.getProperty("q1.server.appkey", "sample-app-key"));
        }
    }
}
