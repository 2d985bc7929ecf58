/*
 * Fixed error kinds, each pairing the code CommonError.getCode reports with the default message
 * CommonError takes when it is built without its own text.
 */
package com.q1.sdk.common.error;

/**
 * Kinds of SDK-internal errors, with the code reported for them.
 */
public enum CommonErrorMessage {
    INIT_ERROR("1001", "SDK not initialised"),
    INTERNAL_ERROR("1002", "SDK internal error"),
    COMMON_PARAM_ERROR("1003", "Parameter error");

    private final String code;
    private final String message;

    CommonErrorMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
