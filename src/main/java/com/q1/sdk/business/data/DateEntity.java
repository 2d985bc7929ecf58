package com.q1.sdk.business.data;

/**
 * Server time answer of accounts/date: result is the server time in milliseconds.
 */
public class DateEntity {
    private long result;

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}
