/*
 * Tests the login error catalogue in LoginErrorType and how a server error reaches the game. The
 * first test maps each numbered LoginCode to its Q1SER_ type, checks the fallbacks for unknown
 * input and the conversion from a login cancel to a bind cancel, and shows texts come from
 * resources unless the server supplies one for the current locale. The second test stores a user
 * whose refresh fails on the server, then follows the error to the SessionCallback and to the
 * reported loginFail event.
 */
package com.q1.sdk.login.server.error;

import com.q1.common.util.GsonUtils;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.Q1SdkOpenApi;
import com.q1.sdk.business.abroad.callback.SessionCallback;
import com.q1.sdk.common.R;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** The login error catalogue: a server code becomes its error, with the text of the current language. */
@RunWith(AndroidHostRunner.class)
public class LoginErrorTypeTest {
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void serverCodesBecomeTheirErrorsWithTheirTexts() {
        for (LoginCode code : LoginCode.values()) {
            // Only constants named CODE_ followed by digits are checked. For example, the code
            // 100301403 must map to the type named Q1SER_100301403.
            if (code.name().matches("CODE_\\d+")) {
                assertEquals("Q1SER_" + code.getCode(), LoginErrorType.getLoginErrorType(code.getCode()).name());
            }
        }
        LoginErrorType refresh = LoginErrorType.getLoginErrorType("100301403");
        assertEquals("100301403", refresh.getCode());
        assertEquals(text(R.string.login_q1ser_100301403), refresh.getMultiLanguage().getLanguage());
        // An unknown numeric code, a constant name given instead of a code, and null each fall
        // back to the generic login or bind error.
        for (String code : new String[]{"999999999", "LOGIN_SUCCESS", null}) {
            assertEquals(LoginErrorType.LOGIN_ERROR, LoginErrorType.getLoginErrorType(code));
            assertEquals(LoginErrorType.BIND_ERROR, LoginErrorType.getBindErrorType(code));
        }
        assertEquals(text(R.string.bind_error), LoginErrorType.BIND_ERROR.getMultiLanguage().getLanguage());
        // a cancelled login becomes the cancelled bind of its provider: same code, the bind's text
        LoginErrorType bindCancel = LoginErrorType.getBindCancel(LoginErrorType.GOOGLE_LOGIN_CANCEL);
        assertEquals(LoginErrorType.GOOGLE_LOGIN_CANCEL.getCode(), bindCancel.getCode());
        assertEquals(text(R.string.login_google_bind_cancel), bindCancel.getMultiLanguage().getLanguage());

        // the server's words for the current language take the resource's place
        Locale english = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The server gets a German text for this key, and queryConfigTexts fetches the texts.
            // The new text appears only once the answer arrives, so the check polls.
            SdkHost.server().routes().putText("de-DE", "login_q1ser_100301403", "Anmeldung abgelaufen");
            TextManager.queryConfigTexts();
            assertTrue(SdkHost.await(() -> "Anmeldung abgelaufen".equals(refresh.getMultiLanguage().getLanguage())));
        } finally {
            Locale.setDefault(english);
        }
        // Once the locale is restored the resource text returns, so the server text applied only
        // to de-DE.
        assertEquals(text(R.string.login_q1ser_100301403), refresh.getMultiLanguage().getLanguage());
    }

    @Test
    public void aServerErrorReachesTheGameWithItsCodeMessagesAndType() throws Exception {
        SdkHost.launch();
        // The stored user holds only a refresh token, made unique with nanoTime.
        // saveUserInfo(null) in finally removes it so later tests start with no user.
        UserSpUtils.saveUserInfo(GsonUtils.toBean("{\"refreshToken\":\"stale-" + System.nanoTime() + "\"}", UserInfo.class));
        // Carries the callback's outcome to the test thread. A success is stored too, so an
        // unexpected success fails on the code check instead of timing out.
        AtomicReference<String[]> failure = new AtomicReference<>();
        try {
            // the server does not know the refresh token: 100301403
            Q1SdkOpenApi.getLatestSession(new SessionCallback() {
                @Override
                public void success(String session) {
                    failure.set(new String[]{"success", session});
                }

                @Override
                public void failure(String code, String msg) {
                    failure.set(new String[]{code, msg});
                }
            });
            assertTrue(SdkHost.await(() -> failure.get() != null));
        } finally {
            UserSpUtils.saveUserInfo(null);
        }
        assertEquals("100301403", failure.get()[0]);
        // The message begins with "code = 100301403", putting the server code ahead of its text.
        assertTrue(failure.get()[1], failure.get()[1].startsWith("code = 100301403"));
        // reported with the type's code and text and the server's code and message
        JSONObject report = awaitThinking(SDK, "track", "loginFail", "devMessage", failure.get()[1]);
        // The report carries the server code as status and devCode, and the catalogue's resource
        // text as message.
        assertEquals("100301403", report.getString("status"));
        assertEquals("100301403", report.getString("devCode"));
        assertEquals(text(R.string.login_q1ser_100301403), report.getString("message"));
    }
}
