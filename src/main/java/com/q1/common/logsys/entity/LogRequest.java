/*
 * Carries one log line or one tracking event from the caller into the logging pipeline. Callers
 * fill a Builder, usually through the shortcuts v, d, i, w, e or report, which set the type, level
 * and message and then call log(). log() records the calling thread and a formatted stack, builds
 * the request and hands it to a new LogCall. Every field is set once from the builder except
 * logFormat, which stays null until setLogFormat is called. Each builder starts with the
 * Q1SDK_Android tag.
 */
package com.q1.common.logsys.entity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.formatter.FormatUtils;
import com.q1.common.logsys.interceptor.LogInterceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 日志实体
 */
public class LogRequest {
    private final String action;                            /* 上报事件 */
    private final HashMap<String, Object> reportExtMaps;    /* 上报事件参数列表 */
    private final LogType logType;                          /* 日志/埋点 */
    private final HashSet<Q1Tag> tags;                       /* 标签 */

    private final int logLevel;                             /* 日志级别 */
    private final String message;                           /* 打印日志 */
    private final LogInterceptor interceptor;               /* 日志拦截器 */

    private final String thread;                            /* 线程名称 */
    private final String stackTrace;                        /* 自定义栈 */
    private String logFormat;                               /* 日志格式 */

    @Override
    public String toString() {
        return "LogRequest{" +
                "action='" + action + '\'' +
                ", reportExtMaps=" + reportExtMaps +
                ", logType=" + logType +
                ", tags=" + tags +
                ", message='" + message + '\'' +
                ", logLevel=" + logLevel +
                ", interceptor=" + interceptor +
                ", thread='" + thread + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", logFormat='" + logFormat + '\'' +
                '}';
    }

    /**
     * Copies references, not contents. tags and reportExtMaps are the builder's own collections,
     * so adding tags or ext to the same builder after build() also changes this request.
     */
    private LogRequest(Builder builder) {
        this.action = builder.action;
        this.reportExtMaps = builder.reportExtMaps;
        this.logType = builder.logType;
        this.tags = builder.tags;

        this.logLevel = builder.logLevel;
        this.message = builder.message;
        this.interceptor = builder.interceptor;

        this.thread = builder.thread;
        this.stackTrace = builder.stackTrace;
    }

    public String getAction() { return action; }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public LogType getLogType() {
        return logType;
    }

    public HashSet<Q1Tag> getTags() {
        return tags;
    }

    public String getMessage() {
        return message;
    }

    public String getThread() {
        return thread;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public LogInterceptor getInterceptor() {
        return interceptor;
    }

    public String getLogFormat() {
        return logFormat;
    }

    public void setLogFormat(String logFormat) {
        this.logFormat = logFormat;
    }

    /**
     * Builder state accumulates because tags and ext entries are only ever added. If several
     * shortcuts are called on one builder, each later request also carries the tags and ext of the
     * earlier ones.
     */
    public final static class Builder{
        private String action;
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        private LogType logType;
        private final HashSet<Q1Tag> tags = new HashSet<>();

        private int logLevel;
        private String message;
        private LogInterceptor interceptor;

        private String thread;
        private String stackTrace;

        public Builder() {
            tags.add(Q1Tag.Q1SDK_Android); /* 未指定tag时，默认加上这个tag */
        }

        /**
         * 事件标识
         */
        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * 日志级别 (1~6)
         */
        public Builder logLevel(int level) {
            // Not checked here; LogValidityInterceptor drops plain logs whose level is outside 1
            // to 6.
            this.logLevel = level;
            return this;
        }

        /**
         * 日志信息
         */
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * 打印线程名称
         */
        private Builder thread(String thread) {
            // Private, so only addStackTrace sets it, using the thread that calls it.
            this.thread = thread;
            return this;
        }

        /**
         * 传入自定义栈
         */
        private Builder stackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        /**
         * 上报参数
         */
        public Builder ext(Map<String, Object> ext) {
            // A null map is ignored. Entries are merged, so a later key overwrites an earlier one.
            if (ext != null) {
                reportExtMaps.putAll(ext);
            }
            return this;
        }

        /**
         * 设置日志类型
         */
        public Builder logType(LogType logType) {
            this.logType = logType;
            return this;
        }

        /**
         * 设置标签
         */
        public Builder tag(Q1Tag... logTags) {
            // A null array is ignored, and the empty array passed by a shortcut called without
            // tags adds nothing. Duplicates collapse in the set, and the default tag is never
            // removed.
            if (logTags != null) {
                List<Q1Tag> logTagList = Arrays.asList(logTags);
                this.tags.addAll(logTagList);
            }
            return this;
        }

        /**
         * 设置自定义拦截器
         */
        public Builder interceptor(LogInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Returns a new request from the builder's current state. LogValidityInterceptor checks
         * the action, message and level later.
         */
        public LogRequest build() {
            if (tags == null || tags.isEmpty()) {
                try {
                    throw new RuntimeException("build LogRequest failed, logTypes is null.");
                }catch (Exception e){
                    /* 不崩溃 */
                }
            }
            if (logType == null) {
                try {
                    throw new RuntimeException("build LogRequest failed, logTypes is null.");
                }catch (Exception e){
                    /* 不崩溃 */
                }
            }
            return new LogRequest(this);
        }

        public void log(){
            // addStackTrace runs before build() so that the thread name and stack are captured on
            // the thread that called log().
            final LogCall logCall = new LogCall(addStackTrace().build());
            logCall.log();
        }

        /**
         * The shortcuts use these levels: v 1, d 2, i 3, w 4, e 5. Level 6 has no shortcut and
         * needs logLevel(6) followed by log(). With the default reportLevel of 5 in
         * DeveloperConfig, only e and level 6 pass the level check in
         * LogReportInterceptor.reportLog.
         */
        public void v(String message, Q1Tag... logTags){
            this.tag(logTags).logType(LogType.LOG).logLevel(1).message(message).log();
        }

        public void i(String message, Q1Tag... logTags){
            this.tag(logTags).logType(LogType.LOG).logLevel(3).message(message).log();
        }

        public void d(String message, Q1Tag... logTags){
            this.tag(logTags).logType(LogType.LOG).logLevel(2).message(message).log();
        }

        public void w(String message, Q1Tag... logTags){
            this.tag(logTags).logType(LogType.LOG).logLevel(4).message(message).log();
        }

        public void e(String message, Q1Tag... logTags){
            this.tag(logTags).logType(LogType.LOG).logLevel(5).message(message).log();
        }

        /**
         * report log
         * @param action 事件唯一key
         * @param reportMap 上报参数
         * @param logTags 打印标签
         */
        public void report(String action, HashMap<String, Object> reportMap, Q1Tag... logTags){
            // For action "login" and map {uid=1}, the message becomes 埋点日志上报：login，参数：{uid=1}.
            // With a null map, the parameter part is left off.
            String message = "埋点日志上报：" + action;
            if (reportMap != null) {
                message = message + "，参数：" + reportMap.toString();
            }
            // Tracking events always use level 3 and carry the map entries as ext, which
            // LogReportInterceptor sends along with the action.
            this.tag(logTags).logType(LogType.REPORT).logLevel(3).message(message).action(action).ext(reportMap).log();
        }

        /**
         * Public, so a caller building a request by hand can attach the current thread and stack
         * before build(); log() calls it itself.
         */
        public Builder addStackTrace() {
            String threadInfo = FormatUtils.formatThread(Thread.currentThread());
            String threadStack = FormatUtils.formatStackTrace(new Throwable().getStackTrace(), Q1Logger.class.getName(), 10);
            return thread(threadInfo).stackTrace(threadStack);
        }
    }
}
