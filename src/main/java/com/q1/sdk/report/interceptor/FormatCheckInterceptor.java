/*
 * Checks the naming of report actions and parameter keys before a report moves down the chain.
 * Reports whose action is "reportError" pass unchecked, so the error reports this class emits are
 * not checked themselves. An invalid action blocks the request with code -1 and sends a
 * reportError. With a valid action, badly named keys are removed from both request maps in place,
 * one reportError lists them, and the trimmed request proceeds.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.Q1Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式检查拦截器
 *
 */
public class FormatCheckInterceptor extends Q1Object.Q1ReportObject implements ReportInterceptor {


    public static final String Q1SDK_FORMATCHECK = "Q1SDK_FORMATCHECK ";

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest reportRequest = chain.request();
        String action = reportRequest.getAction();
        // The targets text only appears in log and error messages.
        String targets = reportRequest.getReportTargets().toString();
        if (TextUtils.equals(action, "reportError")) {
            return chain.proceed(reportRequest);
        }
        if (checkAction(action, targets)) {
            return new ReportResponse.ReportResponseBuilder()
                    .request(reportRequest)
                    .msg("事件[" + action + "]命名规范错误" + targets)
                    .code(-1)
                    .build();
        } else {
            // checkParams edits the request's own maps, so the request passed to proceed no longer
            // holds the rejected keys.
            checkParams(action, targets, reportRequest.getParamsMaps(), reportRequest.getReportExtMaps());
            return chain.proceed(reportRequest);
        }
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    /**
     * 校验当前上报的Action的命名格式
     *
     * @param action 上报事件的action
     * @param target 上报目标对象
     * @return true-不符合规范；false-符合规范
     */
    private boolean checkAction(String action, String target) {
        if (!checkName(action)) {
            SDKLogger.w(Q1SDK_FORMATCHECK + "事件[" + action + "]命名规范错误" + target);
            ReportApi.action("reportError")
                    .target(ReportTarget.BC_USER)
                    .target(ReportTarget.THINKING_SDK)
                    .ext("msg", "事件[" + action + "]命名规范错误" + target)
                    .track();
            return true;
        }
        return false;
    }

    private void checkParams(String action, String target, HashMap<String, Object> paramsMaps, HashMap<String, Object> reportExtMaps) {
        Set<String> wrongKeySet = new HashSet<>();
        // Loops over a copy of the key set so removing entries from the map during the loop does
        // not break the iteration.
        for (String key : new ArrayList<>(paramsMaps.keySet())) {
            if (!checkName(key)) {
                wrongKeySet.add(key);
                paramsMaps.remove(key);
            }
        }
        for (String key : new ArrayList<>(reportExtMaps.keySet())) {
            if (!checkName(key)) {
                wrongKeySet.add(key);
                reportExtMaps.remove(key);
            }
        }
        // At most one error report per request; the set collapses a bad key found in both maps
        // into one entry.
        if (wrongKeySet.size() > 0) {
            SDKLogger.w(Q1SDK_FORMATCHECK + "事件[" + action + "]中的的属性" + wrongKeySet + "命名规范错误" + target);
            ReportApi.action("reportError")
                    .target(ReportTarget.BC_USER)
                    .target(ReportTarget.THINKING_SDK)
                    .ext("msg", "事件[" + action + "]中的的属性" + wrongKeySet + "命名规范错误" + target)
                    .track();
        }
    }

    /**
     * 校验当前上报的参数名称的命名格式【包括事件名称、参数名称】
     *
     * @param name the key name or action name;
     * @return true-correct naming;false-error naming
     */
    private boolean checkName(String name) {
        // For example "login_ok" passes, while "1st_login" (starts with a digit) and any
        // 51-character name fail.
        String rule = "^[a-zA-Z][a-zA-Z0-9_]{0,49}$"; //以字母开头，字母、数字、下划线组合，不能超过50个字符
        // "_androidid" is accepted explicitly because its leading underscore would fail the
        // pattern.
        if (TextUtils.equals(name, "_androidid")) {
            return true;
        }
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
