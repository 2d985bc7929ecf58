/*
 * Decides for each request in the interceptor chain whether to forward it to ReportApi. It always
 * continues the chain afterwards, so reporting never stops later interceptors. Tracking requests
 * use their own action, and plain logs use the action "log". An action listed in the
 * reportWhiteList custom parameter is reported at once. Any other request must pass the tag
 * filter, be within reportTimeout and fall inside the report percentage, checked in that order.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.NumericUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * 上报调用
 */
public class LogReportInterceptor implements LogInterceptor {
    private static final String LOG_EVENT = "log";

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        final LogRequest logInfo = chain.getLogInfo();
        final LogType logType = logInfo.getLogType();
        final DeveloperConfig config = chain.getLogConfig();
        String action = this.getReportAction(logInfo, logType);

        /* 上报白名单，直接进行上报 */
        if (this.inReportWhiteList(config, action)) {
            doReport(logInfo, logType, config);
            return chain.proceed();
        }
        /* 上报标签过滤判断 */
        if (!new LogFilterInterceptor().inTagFilter(config, logInfo)){
            return chain.proceed();
        }
        /* 上报过期时间判断 */
        if (isOverReportTimeout(config)) {
            return chain.proceed();
        }
        /* 上报概率判断 (上报白名单在概率判断前进行判断) */
        if (!this.inReportPercent() ) {
            return chain.proceed();
        }

        doReport(logInfo, logType, config);
        return chain.proceed();
    }

    private String getReportAction(LogRequest logInfo, LogType logType) {
        if(LogType.REPORT.equals(logType)){
            return logInfo.getAction();
        }
        return LOG_EVENT;
    }

    private void doReport(LogRequest logInfo, LogType logType, DeveloperConfig config) {
        if(LogType.REPORT.equals(logType)){
            reportEvent(logInfo);
        }else{
            reportLog(logInfo, config);
        }
    }

    /**
     * 判断上报事件是否在白名单中
     */
    private boolean inReportWhiteList(DeveloperConfig config, String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        Map<String, String> paramsMap = config.getCustomParamsMap();
        String reportWhiteList = paramsMap.get(DeveloperConfig.CustomParams.reportWhiteList);
        if (reportWhiteList == null || TextUtils.isEmpty(reportWhiteList)) {
            return false;
        }

        // Entries are split on commas and trimmed, so "login, pay" matches action pay. A plain log
        // matches only if "log" is listed.
        for (String eventKey : Arrays.asList(reportWhiteList.split(","))) {
            if (TextUtils.equals(action, eventKey.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报开关是否过期
     */
    public boolean isOverReportTimeout(DeveloperConfig config) {
        long currentTime = System.currentTimeMillis()/1000;
        long reportTimeout = getReportTimeout(config);
        // With no valid reportTimeout the limit is 0, so any current time exceeds it and requests
        // that are not whitelisted are not reported.
        return currentTime > reportTimeout;
    }

    /**
     * 获取上报过期时间戳(秒)
     */
    private long getReportTimeout(DeveloperConfig config) {
        Map<String, String> paramsMap = config.getCustomParamsMap();
        String reportTimeout = paramsMap.get(DeveloperConfig.CustomParams.reportTimeout);

        long timeout = 0L;
        if (reportTimeout != null && !TextUtils.isEmpty(reportTimeout)) {
            // Unparseable text yields -1, which, like zero or a negative number, leaves the limit
            // at 0.
            Long parseTimeout = NumericUtils.parseLong(reportTimeout, -1L);
            if (parseTimeout != null && parseTimeout > 0) {
                timeout = parseTimeout;
            }
        }
        return timeout;
    }

    /**
     * 判断本次事件是否在上报概率内
     */
    private boolean inReportPercent() {
        int logReportPercent = LogRepository.getInstance().getLogReportPercent();
        if (logReportPercent <= 0) {
            return false;
        }

        int randomReportPercent = LogRepository.getInstance().getRandomReportPercent();
        // For example, a percentage of 30 reports a draw of 25 or 30 but not 31. LogRepository
        // supplies both the percentage and the draw.
        if (randomReportPercent <= logReportPercent) {
            return true;
        }
        return false;
    }

    /**
     * 上报事件
     */
    private void reportEvent(LogRequest log) {
        ReportApi.action(log.getAction())
                .ext(log.getReportExtMaps())
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 上报日志
     */
    private void reportLog(LogRequest logInfo, DeveloperConfig config) {
        // Plain logs below the configured reportLevel are dropped here even when whitelisted. With
        // reportLevel 5, a level 4 warning is skipped and a level 5 error is sent.
        if (config.getReportLevel() > logInfo.getLogLevel()) {
            return;
        }

        HashSet<Q1Tag> tags = logInfo.getTags();
        // The payload is the tag set followed by the message, for example "[Q1SDK_Android],disk
        // full", sent to both BC_START and THINKING_SDK. Tracking events go only to THINKING_SDK.
        ReportApi.action("log")
                .ext("log_detail", Arrays.toString(tags.toArray()) + "," +
                        logInfo.getMessage()).target(ReportTarget.BC_START, ReportTarget.THINKING_SDK).track();
    }

    /**
     * @return true:上报 log日志事件，false：不上报log日志事件
     */
    public boolean isLogReportEnable(String logReportStatus) {
        // Only the exact string "1" enables log reporting; null, empty or any other value disables
        // it.
        if (TextUtils.isEmpty(logReportStatus)) {
            return false;
        }
        return "1".equals(logReportStatus);
    }
}
