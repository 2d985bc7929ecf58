package com.q1.sdk.common.config;

/**
 * What the game gives one function (module) at init, e.g. the pay platform for PAY or the
 * AihelpCallback for CUSTOMER; the module casts it back.
 */
public class FunctionConfig {
    private Object funData;

    public FunctionConfig() {
    }

    public FunctionConfig(Object funData) {
        this.funData = funData;
    }

    public Object getFunData() {
        return funData;
    }

    public void setFunData(Object funData) {
        this.funData = funData;
    }
}
