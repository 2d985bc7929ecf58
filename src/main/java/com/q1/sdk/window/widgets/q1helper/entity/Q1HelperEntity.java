/*
 * Holds the helper page's answer as plain fields with accessors, where data is a list of
 * name/value pairs.
 */
package com.q1.sdk.window.widgets.q1helper.entity;

import java.util.List;

/**
 * The helper page's answer: {code, message, data: [{name, value}]}.
 */
public class Q1HelperEntity {
    private String code;
    private String message;
    /**
     * Stays null until set, and getData returns it as it is.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String name;
        /**
         * Typed Object, so a value can be of any type. Data has no setters, so a pair is fixed
         * once constructed.
         */
        private Object value;

        public Data(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }
}
