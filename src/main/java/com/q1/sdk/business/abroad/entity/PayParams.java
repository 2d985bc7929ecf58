/*
 * Carries one pay request as public mutable fields that the caller sets directly, with no checks;
 * toString prints all fourteen fields in declaration order.
 */
package com.q1.sdk.business.abroad.entity;

/**
 * Pay parameters of the old Q1SdkOpenApi pay calls; Q1SdkOpenApi copies them into the pay
 * module's PayParams. type is the pay type that PlatformConstants.payType2Platform maps.
 */
@Deprecated
public class PayParams {
    /**
     * Left at 0 when the caller does not set it, since an int field cannot be null.
     */
    public int serverId;
    public String userId;
    public String roleId;
    public String money;
    public String orderItem;
    public String orderNo;
    public String orderSign;
    public String currencyType;
    public String notify_url;
    public String payNotifyUrl;
    public String extParams;
    /**
     * The only field with an initializer, so it stays true unless the caller clears it.
     */
    public boolean googlePayGuide = true;
    public String developerPayload;
    public int type;

    @Override
    public String toString() {
        // Concatenation renders a null field as the text null, e.g. userId='null'.
        return "PayParams{" +
                "serverId=" + serverId +
                ", userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", money='" + money + '\'' +
                ", orderItem='" + orderItem + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderSign='" + orderSign + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", extParams='" + extParams + '\'' +
                ", googlePayGuide=" + googlePayGuide +
                ", developerPayload='" + developerPayload + '\'' +
                ", type=" + type +
                '}';
    }
}
