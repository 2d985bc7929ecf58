package com.q1.sdk.login.server.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Answer of the unbind request: {"code", "message", "data"}; data is the server's text.
 */
public class UnBinding extends BaseRespEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
