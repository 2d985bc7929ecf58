package com.q1.sdk.pay.data;

import com.q1.common.util.DigestUtils;

/**
 * The amount and currency Google shows the player, sent as JSON in the orderExt field of
 * payment/MOrderAdd. sign = md5(actualAmount + actualCurrency + orderSign), so the server can tell
 * that the pair belongs to the game's signed order.
 */
public class OrderExt {

    private String actualAmount;
    private String actualCurrency;
    private String sign;

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getActualCurrency() {
        return actualCurrency;
    }

    public void setActualCurrency(String actualCurrency) {
        this.actualCurrency = actualCurrency;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Call after the amount and currency are set.
     */
    public void sign(String orderSign) {
        this.sign = DigestUtils.getMD5(actualAmount + actualCurrency + orderSign);
    }
}
