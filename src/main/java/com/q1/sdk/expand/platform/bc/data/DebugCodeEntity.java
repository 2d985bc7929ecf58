package com.q1.sdk.expand.platform.bc.data;

/**
 * Answer of the debug detection-code check: result true when the code opens the debug tools.
 */
public class DebugCodeEntity {

    private boolean result;
    private String message;
    private String code;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
