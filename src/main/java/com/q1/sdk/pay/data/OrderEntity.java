package com.q1.sdk.pay.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Answer of payment/MOrderAdd: the SDK order id the server issued.
 */
public class OrderEntity extends BaseRespEntity {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
