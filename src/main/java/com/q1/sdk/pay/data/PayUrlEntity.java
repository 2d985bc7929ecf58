package com.q1.sdk.pay.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Answer of api/Catappult/GenerateUrl: the payment page to open.
 */
public class PayUrlEntity extends BaseRespEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
