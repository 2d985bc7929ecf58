/*
 * Checks two traces that the SDK writes to its thinking sink. The first is q1SdkInit, whose steps
 * come from launching the host. The second is q1SdkLogin, driven by a Facebook login that ends in
 * an error because the host has no Facebook account. steps() maps each step name to the
 * behavior_id of records stamped at or after a given time, so login records from earlier runs are
 * left out. The login trace must hold exactly three steps that share one behavior id. Its closing
 * BC record carries the error, and a platform call made after the trace has closed must not join
 * it.
 */
package com.q1.sdk.report.usecase;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** The init and login traces: their steps, one behavior id per login trace. */
@RunWith(AndroidHostRunner.class)
public class ReportTraceUseCaseTest {

    /** The step (event_detail.event) -> behavior id of a trace's records stamped at or after since. */
    private static Map<String, String> steps(String trace, long since) {
        // Keys are step names. If a step appears twice, the later record in iteration order
        // overwrites the earlier one.
        Map<String, String> out = new HashMap<>();
        for (JSONObject record : thinking(SDK, "track", trace, "event_detail", null)) {
            JSONObject p = record.optJSONObject("properties");
            // The filter compares event_detail.time with since. Passing 0 accepts every record of
            // the trace.
            if (p.optJSONObject("event_detail").optLong("time") >= since) {
                out.put(p.optJSONObject("event_detail").optString("event"), p.optString("behavior_id"));
            }
        }
        return out;
    }

    @Test
    public void initAndLoginTracesSendTheirSteps() throws Exception {
        // Taken before launch, so every login step of this run is stamped at or after it.
        long since = System.currentTimeMillis();
        SdkHost.launch();
        // Init steps are accepted from any time, since 0 is passed here.
        assertTrue(SdkHost.await(() -> steps("q1SdkInit", 0).containsKey("lifecycleOnCreate")));
        assertTrue(steps("q1SdkInit", 0).containsKey("start"));

        AtomicReference<LoginError> error = new AtomicReference<>();
        // Only the error is captured. It is the signal that the login attempt has finished.
        SDKOpenLoginApi.setLoginCallback(new SDKLoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
            }

            @Override
            public void onError(LoginError e) {
                error.set(e);
            }

            @Override
            public void onLogout() {
            }
        });
        // no Facebook account: the sign-in is cancelled, which ends the trace
        SDKOpenLoginApi.login(PlatformConstants.Facebook);
        // The wait needs both the error and at least three steps, because either one may arrive
        // before the other.
        assertTrue(SdkHost.await(() -> error.get() != null && steps("q1SdkLogin", since).size() >= 3));
        Map<String, String> steps = steps("q1SdkLogin", since);
        // The assertion compares the exact set, so any extra step of this run would fail it.
        assertEquals(new HashSet<>(Arrays.asList("loginCall_facebook", "platformCall_facebook", "platformClose_facebook")), steps.keySet());
        String id = steps.get("loginCall_facebook");
        // One distinct value means all three steps carry the behavior id of loginCall_facebook.
        assertEquals(1, new HashSet<>(steps.values()).size());
        JSONObject close = null;
        // Among the BC login records with that id, close ends up as the event_detail of the last
        // one that has a msg. If none has one, close stays null and the next line throws.
        for (JSONObject entry : bc(BC_USER, "q1SdkLogin", "behavior_id", id)) {
            close = entry.getJSONObject("event_detail").has("msg") ? entry.getJSONObject("event_detail") : close;
        }
        assertEquals("from_game_login", close.getString("from_type"));
        // The msg is the error code in brackets followed by the tip, for example code 5 with tip
        // "cancel" gives "[5]cancel".
        assertEquals("[" + error.get().getErrorCode() + "]" + error.get().getTipMessage(), close.getString("msg"));

        // the trace has ended: a later login step is no step of it
        SDKReporterUtils.platformCall("Google", FunctionConstants.LOGIN);
        // Waits until the standalone platformCall record exists, so the check below runs after the
        // call has been handled.
        assertTrue(SdkHost.await(() -> !thinking(SDK, "track", "platformCall", "platform", "Google").isEmpty()));
        SdkHost.settle(200);
        // The step name would be lower-cased as platformCall_google. It must not be part of the
        // closed trace.
        assertFalse(steps("q1SdkLogin", since).containsKey("platformCall_google"));
    }
}
