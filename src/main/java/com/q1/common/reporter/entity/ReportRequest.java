package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One report: an action with its parameters and extra parameters, for one or more targets. The
 * maps are the request's own and may be changed by the interceptors.
 */
public class ReportRequest {
    private final String action;
    private final Set<ReportTarget> reportTargets;
    private final HashMap<String, Object> paramsMaps;
    private final HashMap<String, Object> reportExtMaps;
    private final long createTimeMillis;

    private ReportRequest(Builder builder) {
        this.action = builder.action;
        this.reportTargets = Collections.unmodifiableSet(new LinkedHashSet<>(builder.reportTargets));
        this.paramsMaps = new HashMap<>(builder.paramsMaps);
        this.reportExtMaps = new HashMap<>(builder.reportExtMaps);
        this.createTimeMillis = TimeSync.getInstance().currentTimeMillis();
    }

    public String getAction() {
        return action;
    }

    /**
     * @return the targets in the order they were added, each once
     */
    public Set<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    /**
     * @return the (server-corrected) creation time as "yyyy-MM-dd HH:mm:ss"
     */
    public String getCreateTime() {
        return TimeUtils.format(createTimeMillis);
    }

    /**
     * @return the (server-corrected) creation time in epoch milliseconds
     */
    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    @Override
    public String toString() {
        return "ReportRequest{action='" + action + "', targets=" + reportTargets
                + ", params=" + paramsMaps + ", ext=" + reportExtMaps + '}';
    }

    public static class Builder {
        private final String action;
        private final Set<ReportTarget> reportTargets = new LinkedHashSet<>();
        private final HashMap<String, Object> paramsMaps = new HashMap<>();
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();

        public Builder(String action) {
            this.action = action;
        }

        public Builder target(ReportTarget... targets) {
            if (targets != null) {
                reportTargets.addAll(Arrays.asList(targets));
            }
            return this;
        }

        public Builder params(String key, Object value) {
            paramsMaps.put(key, value);
            return this;
        }

        /**
         * Copies the entries; null is ignored.
         */
        public Builder params(Map<String, ?> params) {
            if (params != null) {
                paramsMaps.putAll(params);
            }
            return this;
        }

        public Builder ext(String key, Object value) {
            reportExtMaps.put(key, value);
            return this;
        }

        /**
         * Copies the entries; null is ignored.
         */
        public Builder ext(Map<String, ?> ext) {
            if (ext != null) {
                reportExtMaps.putAll(ext);
            }
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }

        /**
         * Builds the request and hands it to {@link ReportApi}; it is sent asynchronously.
         */
        public void track() {
            ReportApi.dispatch(build());
        }
    }
}
