/*
 * Carries the data for one payment order: the game and role, the order returned by the backend,
 * the SDK order and notify URL, the vendor purchase and signature data, and a purchase State.
 * Instances are built either with the no-arg constructor and setters or through Builder.build(),
 * and the two routes give different defaults. Before an order is used, callers can check it with
 * checkInvalid(), which returns a PayError or null, or with isValid(), which returns a boolean.
 * The two methods check different sets of fields. The static getGooglePayType(int) maps a shop
 * type onto the googlePayType values 1 and 2.
 */
package com.q1.sdk.pay.server.data;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

public class PayParams {

    //----------------------------------- 游戏信息 -----------------------------------

    /**
     * 手游平台标识
     */
    public PlatformConstants platformConstants;

    /**
     * 商品ID
     */
    public String productId;

    /**
     * 商品名称
     */
    public String productName;

    /**
     * 商品类型
     */
    public String productType;

    /**
     * 用户所在游戏的区服
     */
    public int serverId;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户游戏角色
     */
    public String roleId;

    /**
     * 用户游戏角色名
     */
    public String roleName;

    /**
     * 用户游戏角色等级
     */
    public int roleLevel;

    //----------------------------------- 后台信息 -----------------------------------

    /**
     * 订单价格
     */
    public String money;

    /**
     * 商品名称 服务器端
     */
    public String orderItem;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 订单签名
     */
    public String orderSign;

    /**
     * 货币类型
     */
    public String currencyType;


    //----------------------------------- SDK信息 -----------------------------------

    /**
     * SDK生成的订单号
     */
    public String sdkOrderID;

    /**
     * 订单通知地址 服务器端
     */
    public String notify_url;


    //----------------------------------- 厂商信息 -----------------------------------

    /**
     * 支付厂商通知游戏地址
     */
    public String payNotifyUrl;

    /**
     * 厂商扩展参数
     */
    public String extParams;

    /**
     * 是否由厂商引导订单，默认引导
     */
    public boolean googlePayGuide = true;

    /**
     * DeveloperPayload.
     */
    public String developerPayload;

    /**
     * 其它参数
     */
    private String orderExt;

    /**
     * 额外参数
     */
    public String extra;

    /**
     * 厂商标识
     */
    public String platform;

    /**
     * 厂商订单号
     */
    public String platformOrderId;

    /**
     * 厂商额外参数
     */
    public String platformExtra;

    /**
     * 厂商购买数据
     */
    public String platformPurchaseData;

    /**
     * 厂商数据签名
     */
    public String platformDataSignature;

    private String platformObfuscatedAccountId;

    private String platformObfuscatedProfileId;

    //----------------------------------- SDK信息 -----------------------------------

    /**
     * 支付状态
     */
    private State state = State.UNPURCHASED;

    /**
     * 缓存时间
     */
    private long cacheTime;

    /**
     * 谷歌支付类型
     */
    public int googlePayType = 1;

    /**
     * 订单描述
     */
    private String description;

    /**
     * "1" when this payment is a retry
     */
    private String retry_state;


    /**
     * Leaves state at UNPURCHASED, googlePayGuide at true and googlePayType at 1, and leaves every
     * other field null or zero. Builder.build() starts from this constructor and then overwrites
     * those three defaults.
     */
    public PayParams() {
    }

    /**
     * cacheTime is written only by setCacheTime. Builder does not copy it, so a built instance
     * reports 0 until this setter is called.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Checks seven fields in a fixed order: productId, orderNo, orderItem, orderSign,
     * currencyType, userId and roleId. Each empty field overwrites tipMsg, so the message names
     * only the last empty field in that order. For example, if productId and roleId are both
     * empty, the result reads "roleId is null". When all seven fields are non-empty, the method
     * returns null.
     */
    public PayError checkInvalid() {
        PayError result = null;
        String tipMsg = null;
        if (TextUtils.isEmpty(productId)) {
            tipMsg = "productId is null";
        }

        if (TextUtils.isEmpty(orderNo)) {
            tipMsg = "orderNo is null";
        }

        if (TextUtils.isEmpty(orderItem)) {
            tipMsg = "orderItem is null";
        }

        if (TextUtils.isEmpty(orderSign)) {
            tipMsg = "orderSign is null";
        }

        if (TextUtils.isEmpty(currencyType)) {
            tipMsg = "currencyType is null";
        }

        if (TextUtils.isEmpty(userId)) {
            tipMsg = "userId is null";
        }

        if (TextUtils.isEmpty(roleId)) {
            tipMsg = "roleId is null";
        }

        // The warning is logged before the error is built, so the missing field shows in the log
        // even if the caller ignores the returned PayError.
        if(tipMsg != null)
            LogUtils.w(tipMsg);

        // The PayError uses PlatformConstants.BC, code "1005" and Q1_FUNC_PARAMETER_EMPTY
        // whichever field is empty; only the message text changes.
        if(tipMsg != null){
            result = new PayError(PlatformConstants.BC, "1005", tipMsg, PayErrorType.Q1_FUNC_PARAMETER_EMPTY);
        }

        return result;

    }

    /**
     * A plain instance starts at UNPURCHASED. A Builder-built instance holds null unless
     * Builder.state() was called, so callers comparing states should allow for null.
     */
    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public PlatformConstants getPlatformConstants() {
        return platformConstants;
    }

    public int getServerId() {
        return serverId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getSdkOrderID() {
        return sdkOrderID;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getExtParams() {
        return extParams;
    }

    /**
     * Returns true on a plain instance but false on a Builder-built one unless
     * Builder.googlePayGuide(true) was called.
     */
    public boolean isGooglePayGuide() {
        return googlePayGuide;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public String getExtra() {
        return extra;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getPlatformExtra() {
        return platformExtra;
    }

    public String getPlatformPurchaseData() {
        return platformPurchaseData;
    }

    public String getPlatformDataSignature() {
        return platformDataSignature;
    }

    /**
     * The instance getter returns the stored field. The static getGooglePayType(int) below is a
     * separate overload that reads no instance state.
     */
    public int getGooglePayType() {
        return googlePayType;
    }


    public void setPlatformConstants(PlatformConstants platformConstants) {
        this.platformConstants = platformConstants;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * roleName and roleLevel have setters but no getters; they are read through the public fields.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setSdkOrderID(String sdkOrderID) {
        this.sdkOrderID = sdkOrderID;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setGooglePayGuide(boolean googlePayGuide) {
        this.googlePayGuide = googlePayGuide;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public void setPlatformExtra(String platformExtra) {
        this.platformExtra = platformExtra;
    }

    public void setPlatformPurchaseData(String platformPurchaseData) {
        this.platformPurchaseData = platformPurchaseData;
    }

    public void setPlatformDataSignature(String platformDataSignature) {
        this.platformDataSignature = platformDataSignature;
    }

    public String getPlatformObfuscatedAccountId() {
        return platformObfuscatedAccountId;
    }

    public void setPlatformObfuscatedAccountId(String platformObfuscatedAccountId) {
        this.platformObfuscatedAccountId = platformObfuscatedAccountId;
    }

    public String getPlatformObfuscatedProfileId() {
        return platformObfuscatedProfileId;
    }

    public void setPlatformObfuscatedProfileId(String platformObfuscatedProfileId) {
        this.platformObfuscatedProfileId = platformObfuscatedProfileId;
    }

    public void setGooglePayType(int googlePayType) {
        this.googlePayType = googlePayType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builder does not copy this value and toString() leaves it out, so it must be set on the
     * built object with the setter.
     */
    public String getRetry_state() {
        return retry_state;
    }

    public void setRetry_state(String retry_state) {
        this.retry_state = retry_state;
    }

    /**
     * Maps shop type 6 to 2 and every other value, including 0 and negative numbers, to 1. The
     * result is therefore always 1 or 2; for example, getGooglePayType(3) returns 1. The default
     * of 1 matches the field's initial value.
     */
    public static int getGooglePayType( int shopType){
        switch (shopType){
            case 6:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Covers the server, user, role ID, money, order, URL, payload and pay-type fields. It leaves
     * out product, role name and level, the platform* fields, state and cacheTime. Null strings
     * print inside the quotes, as userId='null'.
     */
    @Override
    public String toString() {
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
                ", developerPayload='" + developerPayload + '\'' +
                ", type=" + googlePayType +
                '}';
    }

    /**
     * Stops at the first empty field and returns false, logging at debug level. It checks only
     * orderItem, orderNo, orderSign, userId and currencyType, not productId or roleId, so an
     * object can pass here and still fail checkInvalid().
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(orderItem)) {
            LogUtils.d("pay.orderItem is null");
            return false;
        }
        if (TextUtils.isEmpty(orderNo)) {
            LogUtils.d("pay.orderNo is null");
            return false;
        }

        if (TextUtils.isEmpty(orderSign)) {
            LogUtils.d("pay.orderSign is null");
            return false;
        }

        if (TextUtils.isEmpty(userId)) {
            LogUtils.d("pay.userId is null");
            return false;
        }

        if (TextUtils.isEmpty(currencyType)) {
            LogUtils.d("pay.currencyType is null");
            return false;
        }

        return true;
    }


    /**
     * 交易状态
     */
    public enum State {
        /**
         * The default state of every instance made with the constructor.
         */
        UNPURCHASED,

        /**
         * Nothing in this class moves an order between these states; the value changes only
         * through setState or Builder.state.
         */
        PENDING, PURCHASED, PURCHASED_AND_ACKNOWLEDGED, PURCHASED_CHECK_FAIL,


    }

    /**
     * Mirrors the fields of PayParams except cacheTime, description and retry_state, which must be
     * set on the built object. Builder fields start at Java defaults (null, 0, false), not at the
     * PayParams defaults.
     */
    public static final class Builder {
        private PlatformConstants platformConstants;
        private String productId;
        private String productName;
        private String productType;
        private int serverId;
        private String userId;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private String money;
        private String orderItem;
        private String orderNo;
        private String orderSign;
        private String currencyType;
        private String sdkOrderID;
        private String notify_url;
        private String payNotifyUrl;
        private String extParams;
        /**
         * Starts false, while the PayParams field starts true.
         */
        private boolean googlePayGuide;
        private String developerPayload;
        private String orderExt;
        private String extra;
        private String platform;
        private String platformOrderId;
        private String platformExtra;
        private String platformPurchaseData;
        private String platformDataSignature;
        private String platformObfuscatedAccountId;
        private String platformObfuscatedProfileId;
        /**
         * Null unless state() is called, and build() copies that null over UNPURCHASED.
         */
        private State state;
        /**
         * Starts at 0, a value the static getGooglePayType(int) never produces, unless
         * googlePayType() is called.
         */
        private int googlePayType;

        public Builder() {
        }


        public Builder platformConstants(PlatformConstants platformConstants) {
            this.platformConstants = platformConstants;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder productName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder productType(String productType) {
            this.productType = productType;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder money(String money) {
            this.money = money;
            return this;
        }

        public Builder orderItem(String orderItem) {
            this.orderItem = orderItem;
            return this;
        }

        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder orderSign(String orderSign) {
            this.orderSign = orderSign;
            return this;
        }

        public Builder currencyType(String currencyType) {
            this.currencyType = currencyType;
            return this;
        }

        public Builder sdkOrderID(String sdkOrderID) {
            this.sdkOrderID = sdkOrderID;
            return this;
        }

        public Builder notify_url(String notify_url) {
            this.notify_url = notify_url;
            return this;
        }

        public Builder payNotifyUrl(String payNotifyUrl) {
            this.payNotifyUrl = payNotifyUrl;
            return this;
        }

        public Builder extParams(String extParams) {
            this.extParams = extParams;
            return this;
        }

        public Builder googlePayGuide(boolean googlePayGuide) {
            this.googlePayGuide = googlePayGuide;
            return this;
        }

        public Builder developerPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public Builder orderExt(String orderExt) {
            this.orderExt = orderExt;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder platformOrderId(String platformOrderId) {
            this.platformOrderId = platformOrderId;
            return this;
        }

        public Builder platformExtra(String platformExtra) {
            this.platformExtra = platformExtra;
            return this;
        }

        public Builder platformPurchaseData(String platformPurchaseData) {
            this.platformPurchaseData = platformPurchaseData;
            return this;
        }

        public Builder platformDataSignature(String platformDataSignature) {
            this.platformDataSignature = platformDataSignature;
            return this;
        }

        public Builder platformObfuscatedAccountId(String platformObfuscatedAccountId) {
            this.platformObfuscatedAccountId = platformObfuscatedAccountId;
            return this;
        }

        public Builder platformObfuscatedProfileId(String platformObfuscatedProfileId) {
            this.platformObfuscatedProfileId = platformObfuscatedProfileId;
            return this;
        }

        public Builder state(State state) {
            this.state = state;
            return this;
        }

        public Builder googlePayType(int googlePayType) {
            this.googlePayType = googlePayType;
            return this;
        }

        /**
         * Creates a new PayParams on each call, so one builder can produce several independent
         * objects. Later builder changes do not affect objects already built.
         */
        public PayParams build() {
            PayParams params = new PayParams();
            params.setPlatformConstants(platformConstants);
            params.setProductId(productId);
            params.setProductName(productName);
            params.setProductType(productType);
            params.setServerId(serverId);
            params.setUserId(userId);
            params.setRoleId(roleId);
            params.setMoney(money);
            params.setOrderItem(orderItem);
            params.setOrderNo(orderNo);
            params.setOrderSign(orderSign);
            params.setCurrencyType(currencyType);
            params.setSdkOrderID(sdkOrderID);
            params.setNotify_url(notify_url);
            params.setPayNotifyUrl(payNotifyUrl);
            params.setExtParams(extParams);
            // Copies the builder value over the field default of true, so a built object is false
            // unless the builder was given true.
            params.setGooglePayGuide(googlePayGuide);
            params.setDeveloperPayload(developerPayload);
            params.setOrderExt(orderExt);
            params.setExtra(extra);
            params.setPlatform(platform);
            params.setPlatformOrderId(platformOrderId);
            params.setPlatformExtra(platformExtra);
            params.setPlatformPurchaseData(platformPurchaseData);
            params.setPlatformDataSignature(platformDataSignature);
            params.setPlatformObfuscatedAccountId(platformObfuscatedAccountId);
            params.setPlatformObfuscatedProfileId(platformObfuscatedProfileId);
            // Replaces the constructor's UNPURCHASED with whatever the builder holds, including
            // null.
            params.setState(state);
            // Replaces the constructor's default of 1, so a built object holds 0 unless
            // googlePayType() was called.
            params.setGooglePayType(googlePayType);
            // Writes the public fields directly, which has the same effect as setRoleName and
            // setRoleLevel.
            params.roleName = this.roleName;
            params.roleLevel = this.roleLevel;
            return params;
        }
    }
}
