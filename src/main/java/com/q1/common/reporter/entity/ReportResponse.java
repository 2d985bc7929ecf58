/*
 * Immutable outcome of a request's pass through the interceptor chain, holding the request, a
 * message and a code that are all fixed when the builder's build runs. ReportApi's chain returns
 * code 0 "passed on" responses and logs any nonzero code that an interceptor returns.
 */
package com.q1.common.reporter.entity;

/**
 * Result of running a request through the interceptors; code -1 means it was dropped.
 */
public class ReportResponse {
    private final ReportRequest request;
    private final String msg;
    private final int code;

    private ReportResponse(ReportResponseBuilder builder) {
        this.request = builder.request;
        this.msg = builder.msg;
        this.code = builder.code;
    }

    public ReportRequest getRequest() {
        return request;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // A response built without a request prints action=null instead of failing.
        return "ReportResponse{code=" + code + ", msg='" + msg + "', action=" + (request == null ? null : request.getAction()) + '}';
    }

    public static class ReportResponseBuilder {
        private ReportRequest request;
        private String msg;
        /**
         * Left at 0 when code() is never called, which reads as passed on, so a dropping
         * interceptor must set -1 explicitly.
         */
        private int code;

        public ReportResponseBuilder request(ReportRequest request) {
            this.request = request;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ReportResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ReportResponse build() {
            return new ReportResponse(this);
        }
    }
}
