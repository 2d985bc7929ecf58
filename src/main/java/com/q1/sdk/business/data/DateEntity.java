package com.q1.sdk.business.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Server time answer of accounts/date: result is the server time in milliseconds.
 */
public class DateEntity extends BaseRespEntity {
    private long result;

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}
