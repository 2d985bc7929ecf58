package com.q1.sdk.common.data;

/**
 * Common part of the platform servers' JSON answers: {"code": "0", "message": "..."}. Code "0"
 * means success; any other code is the server's error code (see CommonResCallbackV1/V2).
 */
public class BaseRespEntity {
    public static final String CODE_SUCCESS = "0";

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    @Override
    public String toString() {
        return "BaseRespEntity{code='" + code + "', message='" + message + "'}";
    }
}
