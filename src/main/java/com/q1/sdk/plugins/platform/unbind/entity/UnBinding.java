/*
 * Filled by the JSON parser adapter in UnbindRequestHelper. code is a string, so compare it as
 * text; data is an untyped Object, so check its runtime type before casting.
 */
package com.q1.sdk.plugins.platform.unbind.entity;

/**
 * The server's answer to an unbind request: {code, message, data}.
 */
public class UnBinding {
    private String code;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UnBinding{code='" + code + "', message='" + message + "', data=" + data + "}";
    }
}
