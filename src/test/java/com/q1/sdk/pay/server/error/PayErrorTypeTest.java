/*
 * Checks how pay errors are built. Numeric server codes map to enum constants named Q1SER_ plus
 * the code, and unknown or null codes fall back to PAY_ORDER_ERROR. Google Play's DEVELOPER_ERROR
 * is split by its debug message into separate error types. The expected tip texts are read from
 * the app's string resources through text, so the tests follow the resources rather than fixed
 * wording.
 */
package com.q1.sdk.pay.server.error;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.R;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.PayCode;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The pay error catalogue: server codes and Play's answers become their errors, with the resources' texts. */
@RunWith(AndroidHostRunner.class)
public class PayErrorTypeTest {
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void serverCodesBecomeTheirErrorsAndUnknownOnesTheOrderError() {
        for (PayCode code : PayCode.values()) {
            // Only constants named CODE_ followed by digits are server codes; the rest are
            // skipped.
            if (code.name().matches("CODE_\\d+")) {
                assertEquals("Q1SER_" + code.getCode(), PayErrorType.getServerPayErrorType(code.getCode()).name());
            }
        }
        PayErrorType rejected = PayErrorType.getServerPayErrorType("100501211");
        assertEquals("100501211", rejected.getCode());
        assertEquals(text(R.string.pay_q1ser_100501211), rejected.getMultiLanguage().getLanguage());
        // An unlisted number, a constant name and null all give the fallback type.
        for (String code : new String[]{"100599999", "PAY_ORDER_ERROR", null}) {
            assertEquals(PayErrorType.PAY_ORDER_ERROR, PayErrorType.getServerPayErrorType(code));
        }
        assertEquals(text(R.string.pay_order_error), PayErrorType.PAY_ORDER_ERROR.getMultiLanguage().getLanguage());
    }

    @Test
    public void playDeveloperErrorsBecomeTheirOwnErrorsCarryingCodeMessagesAndType() {
        String[][] cases = {
                {"There is already a pending purchase for the requested item.", "GOOGLE_DEVELOPER_PENDING_ERROR", "4084"},
                {"Please ensure the app is signed correctly.", "GOOGLE_DEVELOPER_SIGN_ERROR", "4085"},
                {"Please fetch product details again.", "GOOGLE_DEVELOPER_DETAILS_ERROR", "4086"},
                {"Invalid arguments.", "GOOGLE_DEVELOPER_ERROR", "4014"},
        };
        int[] texts = {R.string.pay_google_developer_pending_error, R.string.pay_google_developer_sign_error,
                R.string.pay_google_developer_details_error, R.string.pay_google_developer_error};
        for (int i = 0; i < cases.length; i++) {
            // DEVELOPER_ERROR is response code 5, which becomes the dev code and the message
            // prefix, as in 5---Invalid arguments. The message alone chooses the type and error
            // code, so Invalid arguments. gives GOOGLE_DEVELOPER_ERROR with 4014.
            PayError error = BillingClientConvertUtils.responseCodeToPayError(BillingResponseCode.DEVELOPER_ERROR, cases[i][0]);
            assertEquals(cases[i][1], error.getPayErrorType().name());
            assertEquals(cases[i][2], error.getErrorCode());
            assertEquals("5", error.getDevCode());
            assertEquals("5---" + cases[i][0], error.getErrorMessage());
            assertEquals(text(texts[i]), error.getTipMessage());
            assertEquals(PlatformConstants.GOOGLE, error.getPlatform());
        }
    }
}
