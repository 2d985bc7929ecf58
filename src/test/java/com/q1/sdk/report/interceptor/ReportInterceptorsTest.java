/*
 * Checks how the SDK's report interceptors treat events sent through the open report API: a
 * blacklist read from preferences, a cooling rule for repeats of identical events, format rules
 * for action names and property keys, and a rule on which targets may be combined. Each action
 * name carries the suffix u, so records that earlier tests left in the shared sinks are not
 * counted. The assertions that something was dropped follow passControl, which waits for a later
 * control event, so an absence is checked only after the sink has caught up. reportErrors counts
 * the SDK's "reportError" records whose message names a given action or key.
 */
package com.q1.sdk.report.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.q1.sdk.report.Sent.*;
import static org.junit.Assert.*;

/** The interceptors' rules, on events the game sends. */
@RunWith(AndroidHostRunner.class)
public class ReportInterceptorsTest {
    /**
     * Keeps the last nine digits of nanoTime, for example 12_345_678_901_234 gives "678901234".
     * JUnit builds a new instance for each test, so each test gets its own suffix.
     */
    private final String u = Long.toString(System.nanoTime() % 1_000_000_000L);

    @Before
    public void start() {
        // Runs before every test, so each one starts with a launched host.
        SdkHost.launch();
    }

    /**
     * Properties may be null, as passControl and several tests pass it.
     */
    private static void send(String action, Map<String, Object> properties) {
        SDKOpenReportApi.trackUserEvent(new EventParams.Builder().action(action).properties(properties).build());
    }

    /** Sends an event and waits for it, so those sent before had their turn. */
    private static void passControl() {
        // The nanoTime suffix makes each control action unique, so the wait matches only this
        // call's event.
        String control = "ctl" + System.nanoTime();
        send(control, null);
        // If the control never arrives the test fails here, rather than letting the later isEmpty
        // checks pass on an empty sink.
        assertNotNull(awaitThinking(SDK, "track", control, null, null));
        // Leaves a further 200 ms for records that may land just after the control.
        SdkHost.settle(200);
    }

    /**
     * Scans every SDK "reportError" record that has a msg property and adds 1 for each one whose
     * msg contains the given text. No match gives 0.
     */
    private static int reportErrors(String mentioning) {
        int n = 0;
        for (JSONObject r : thinking(SDK, "track", "reportError", "msg", null)) {
            n += r.optJSONObject("properties").optString("msg").contains(mentioning) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void blacklistedActionIsDropped() {
        // The blacklist is a JSON array string under report_black_events. It is written before the
        // send so the interceptor sees it on this event.
        Q1CacheUtils.setSPreferencesData("report_black_events", "[\"blk" + u + "\"]");
        send("blk" + u, null);
        passControl();
        assertTrue(thinking(SDK, "track", "blk" + u, null, null).isEmpty());
        // The dropped event must be missing from both the SDK sink and the BC user sink.
        assertTrue(bc(BC_USER, "blk" + u, null, null).isEmpty());
    }

    @Test
    public void burstPastTheCoolingThresholdIsDroppedWithOneReportError() {
        Q1CacheUtils.setSPreferencesData("frequentThreshold", "60000");
        Q1CacheUtils.setSPreferencesData("coldCount", "20");
        // The same map is sent every time, so each send after the first counts as a repeat of
        // identical content.
        Map<String, Object> same = Collections.<String, Object>singletonMap("n", 1);
        // the first is recorded, each repeat of the same content weighs 10: the third reaches 20
        for (int i = 0; i < 5; i++) {
            send("burst" + u, same);
            // A 20 ms pause keeps the five sends in order. All of them fall inside one threshold
            // window.
            SdkHost.settle(20);
        }
        passControl();
        // Traced from the comment above: sends 1 and 2 pass, sends 3 to 5 are dropped, and the
        // whole burst yields a single reportError.
        assertEquals(2, thinking(SDK, "track", "burst" + u, null, null).size());
        assertEquals(1, reportErrors("burst" + u));
        // Turning the cooling intercept off lets a sixth identical send through, which brings the
        // count to 3.
        Q1CacheUtils.setSPreferencesData("closeColdIntercept", "1");
        send("burst" + u, same);
        passControl();
        // The switch is reset before the assertion, so a failing assert does not leave the
        // intercept off for later tests.
        Q1CacheUtils.setSPreferencesData("closeColdIntercept", "0");
        assertEquals(3, thinking(SDK, "track", "burst" + u, null, null).size());
    }

    @Test
    public void badActionIsDroppedAndBadPropertyKeysStripped() throws Exception {
        // An action that starts with a digit is expected to be dropped as a whole, with one
        // reportError.
        send("9bad" + u, null);
        Map<String, Object> properties = new HashMap<>();
        properties.put("good_key", 1);
        // A hyphenated key is expected to be stripped while the event and its valid key are kept.
        properties.put("bad-key" + u, 2);
        send("fmt" + u, properties);
        assertFalse(awaitThinking(SDK, "track", "fmt" + u, "good_key", 1).has("bad-key" + u));
        JSONObject entry = awaitBc(BC_USER, "fmt" + u, "good_key", 1);
        assertFalse(entry.has("bad-key" + u));
        // Besides the stripping, the BC record is expected to carry _androidid inside its Ext
        // object.
        assertTrue(entry.getJSONObject("Ext").has("_androidid"));
        // The wait for the fmt record comes first, and the control comes after it. This makes sure
        // 9bad, sent earlier, has been handled before its absence is checked.
        passControl();
        assertTrue(thinking(SDK, "track", "9bad" + u, null, null).isEmpty());
        assertEquals(1, reportErrors("9bad" + u));
        assertEquals(1, reportErrors("bad-key" + u));
    }

    @Test
    public void bcTargetWithoutTheSdkInstanceIsRefused() {
        // BC_USER paired with only THINKING_GAME is expected to be refused entirely. The next call
        // pairs it with THINKING_SDK and must be accepted.
        com.q1.common.reporter.ReportApi.action("bconly" + u).target(ReportTarget.BC_USER, ReportTarget.THINKING_GAME).track();
        com.q1.common.reporter.ReportApi.action("bcsdk" + u).target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK).track();
        // The accepted event is awaited first, so the control that follows comes after both calls.
        assertNotNull(awaitBc(BC_USER, "bcsdk" + u, null, null));
        passControl();
        assertTrue(bc(BC_USER, "bconly" + u, null, null).isEmpty());
        // The refused call must reach neither the BC sink nor the GAME sink.
        assertTrue(thinking(GAME, "track", "bconly" + u, null, null).isEmpty());
    }
}
