/*
 * Immutable code and message from one strategy's send, assembled through
 * StrategiesResponseBuilder. ReportApi logs it through toString after each report.
 */
package com.q1.common.reporter.entity;

/**
 * Result of one strategy sending a request; code 0 means sent.
 */
public class StrategyResponse {
    private final int code;
    private final String msg;

    private StrategyResponse(StrategiesResponseBuilder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "StrategyResponse{code=" + code + ", msg='" + msg + "'}";
    }

    public static class StrategiesResponseBuilder {
        /**
         * Defaults to 0, the sent code, so a strategy must set a nonzero code to report a failure.
         */
        private int code;
        private String msg;

        public StrategiesResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public StrategiesResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public StrategyResponse build() {
            return new StrategyResponse(this);
        }
    }
}
