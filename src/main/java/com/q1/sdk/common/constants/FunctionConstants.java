/*
 * Enumerates the SDK's functions, each with a fixed int code and a lower-case tag.
 */
package com.q1.sdk.common.constants;

/**
 * The SDK's functions (modules); the code keys CommonConfig's function configs.
 */
public enum FunctionConstants {
    SDK(0, "sdk"),
    LOGIN(1, "login"),
    PAY(2, "pay"),
    UNITED(3, "united"),
    CMP(4, "cmp"),
    AD(5, "ad"),
    EXPAND(6, "expand"),
    PUSH(7, "push"),
    CUSTOMER(8, "customer"),
    SHARE(9, "share"),
    WINDOW(10, "window"),
    REPORT(11, "report");

    /**
     * Codes run 0 to 11 in declaration order, and nothing here looks a constant up by code or tag.
     */
    private final int functionCode;
    private final String functionTag;

    FunctionConstants(int functionCode, String functionTag) {
        this.functionCode = functionCode;
        this.functionTag = functionTag;
    }

    public int getFunctionCode() {
        return functionCode;
    }

    public String getFunctionTag() {
        return functionTag;
    }
}
