package com.q1.common.logsys;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.driver.AndroidHostRunner;
import com.q1.test.SdkHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.regex.Pattern;

import server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The log system: what Q1Logger reports, judged by the developer config, reaches ThinkingData's server (/sync). */
@RunWith(AndroidHostRunner.class)
public class Q1LoggerTest {

    @BeforeClass
    public static void whitelistOnTheServer() {
        // before the Application starts, so its developer-config request brings it
        SdkHost.server().routes().putCustomParam("reportWhiteList", "t1_whitelisted, t1_marker");
    }

    @Before
    public void awaitStartupConfig() {
        // Without this wait a test could start before the startup config has arrived, when the
        // whitelist is not yet in force.
        assertTrue(SdkHost.await(() -> Q1ConfigRepository.getInstance().getLogConfig().getCustomParamsMap()
                .containsKey("reportWhiteList")));
    }

    @After
    public void defaultConfig() {
        // Clears whatever customParams a test set, such as reportPercentage 0, so they cannot
        // filter the next test's reports.
        Q1ConfigRepository.getInstance().setLogConfig("{}");
    }

    @Test
    public void whitelistedEventFromTheServerConfigIsReported() {
        Q1Logger.report("t1_whitelisted", Collections.<String, Object>singletonMap("level", "t1_v1"), Q1Tag.Q1_INIT);

        assertTrue(SdkHost.await(() -> sent("\"#event_name\":\"t1_whitelisted\"") && sent("\"level\":\"t1_v1\"")));
    }

    @Test
    public void invalidOrFilteredLogsAreNotReported() throws Exception {
        // Epoch seconds, the unit reportTimeout is given in here; now + 3600 keeps reporting open
        // for an hour.
        long now = System.currentTimeMillis() / 1000;
        config("reportTimeout", String.valueOf(now + 3600), "reportPercentage", "100", "q1Tags", "Q1_PAY");
        // log() returns false when it refuses a request: a REPORT whose ext has no action name, a
        // LOG with no message, and LOG levels 7 and 0 even with a message.
        assertFalse(call(new LogRequest.Builder().logType(LogType.REPORT)
                .ext(Collections.<String, Object>singletonMap("m", "t1_no_action"))));
        assertFalse(call(new LogRequest.Builder().logType(LogType.LOG).logLevel(5)));
        assertFalse(call(new LogRequest.Builder().logType(LogType.LOG).logLevel(7).message("t1_level7")));
        assertFalse(call(new LogRequest.Builder().logType(LogType.LOG).logLevel(0).message("t1_level0")));
        // Q1_INIT is outside the q1Tags filter and a Q1_PAY warning is below the report level, so
        // neither is sent; the Q1_PAY error is the only one of these three expected.
        Q1Logger.report("t1_other_tag", null, Q1Tag.Q1_INIT);
        Q1Logger.w("t1_below_report_level", Q1Tag.Q1_PAY);
        Q1Logger.e("t1_error_log", Q1Tag.Q1_PAY);
        // A timeout one second in the past blocks t1_expired; a percentage of 0 then blocks
        // t1_zero_percent.
        config("reportTimeout", String.valueOf(now - 1), "reportPercentage", "100");
        Q1Logger.report("t1_expired", null, Q1Tag.Q1_PAY);
        config("reportTimeout", String.valueOf(now + 3600), "reportPercentage", "0");
        Q1Logger.report("t1_zero_percent", null, Q1Tag.Q1_PAY);
        // An empty timeout with t1_marker whitelisted lets the marker through; sent last, its
        // arrival gives the earlier reports time to have gone out.
        config("reportTimeout", "", "reportWhiteList", "t1_marker");
        Q1Logger.report("t1_marker", null, Q1Tag.Q1_PAY);

        // an error log in the tag filter goes as event "log" with its tags and message
        assertTrue(SdkHost.await(() -> sent("\"#event_name\":\"t1_marker\"")
                && sent("\"log_detail\":\"\\[[^]]*Q1_PAY[^]]*],t1_error_log\"")));
        // A dropped log is shown only by its not arriving, so there is a further pause before the
        // absence checks.
        SdkHost.settle(300);
        for (String dropped : new String[]{"t1_no_action", "t1_level7", "t1_other_tag", "t1_below_report_level",
                "t1_expired", "t1_zero_percent"}) {
            assertFalse(dropped, sent(dropped));
        }
    }

    private static boolean call(LogRequest.Builder builder) {
        // Every hand-built request gets the Q1_PAY tag and a stack trace, so only the field each
        // call sets or leaves out decides the outcome.
        return new LogCall(builder.tag(Q1Tag.Q1_PAY).addStackTrace().build()).log();
    }

    /** The developer config as DeveloperConfigRepository hands it on: the result with its customParams list. */
    private static void config(String... keyValues) throws Exception {
        JSONArray params = new JSONArray();
        // keyValues alternate key and value: config("a", "1") makes customParams the string
        // [{"Key":"a","Value":"1"}] rather than an array, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(new JSONObject().put("Key", keyValues[i]).put("Value", keyValues[i + 1]));
        }
        Q1ConfigRepository.getInstance().setLogConfig(new JSONObject().put("customParams", params.toString()).toString());
    }

    private static boolean sent(String regex) {
        // Checks every /sync body received so far with find, so the pattern may match anywhere in
        // a body.
        for (StandInServer.Received r : SdkHost.server().received("/sync")) {
            if (Pattern.compile(regex).matcher(r.body).find()) {
                return true;
            }
        }
        return false;
    }
}
