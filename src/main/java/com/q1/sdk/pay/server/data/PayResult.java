/*
 * Wraps the PayParams of a completed order, so success callbacks such as onPaySucceed can hand the
 * paid order's parameters back.
 */
package com.q1.sdk.pay.server.data;

/**
 * A finished payment: the order as paid.
 */
public class PayResult {

    private PayParams payParams;

    public PayResult(PayParams payParams) {
        this.payParams = payParams;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public String toString() {
        return "PayResult{" + "payParams=" + payParams + '}';
    }
}
