/*
 * Holds one report event, created through the nested Builder, which hands every field to a private
 * constructor; build() gives the EventParams and call() wraps it in a ReporterCall. Named fields
 * are read one by one through getters, and getProperties merges them into a fresh map on each
 * call, where a set named field overrides a caller property with the same key. Integer fields stay
 * null until their int builder method runs, so getProperties can tell unset from 0, while their
 * getters return 0 for both. Of all the fields, only action has a setter.
 */
package com.q1.sdk.report.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次上报事件的参数。action 之外的具名字段（platform、status、roleId 等）只在设置过时
 * 并入 getProperties()，管线只发送 getProperties() 和 extra/extras。
 */
public class EventParams {

    private String action;
    /**
     * "k=v;k=v" 形式的附加信息，由 ReportUtils.decomposeExtra 拆开
     */
    private String extra;
    /**
     * May stay null until getExtras first creates an empty map in its place.
     */
    private Map<String, Object> extras;
    /**
     * The caller's map; this class only reads it, in getProperties, which copies it before adding
     * the named fields.
     */
    private Map<String, Object> properties;

    private String platform;
    private String funModule;
    private String status;
    private String message;
    private String devCode;
    private String devMessage;
    private String userId;
    private String roleId;
    private String gameUserId;
    private String loginId;
    private String roleName;
    private String serverName;
    /**
     * Boxed so that null means the builder never set it; getProperties then leaves the key out.
     */
    private Integer serverId;
    private Integer roleLevel;
    private Integer vipLevel;
    private Integer totalRevenue;
    private String amount;
    private String orderNo;
    private String payCurrencyType;

    private EventParams(Builder builder) {
        action = builder.action;
        extra = builder.extra;
        // Maps are assigned by reference, not copied, so later changes made through the caller's
        // maps show up in this event.
        extras = builder.extras;
        properties = builder.properties;
        platform = builder.platform;
        funModule = builder.funModule;
        status = builder.status;
        message = builder.message;
        devCode = builder.devCode;
        devMessage = builder.devMessage;
        userId = builder.userId;
        roleId = builder.roleId;
        gameUserId = builder.gameUserId;
        loginId = builder.loginId;
        roleName = builder.roleName;
        serverName = builder.serverName;
        serverId = builder.serverId;
        roleLevel = builder.roleLevel;
        vipLevel = builder.vipLevel;
        totalRevenue = builder.totalRevenue;
        amount = builder.amount;
        orderNo = builder.orderNo;
        payCurrencyType = builder.payCurrencyType;
    }

    public String getAction() {
        return action;
    }

    /**
     * The only setter on a built event. getAction reflects the change at once, and getProperties
     * never includes the action.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Never null; the map handed to the builder is returned as is.
     */
    public Map<String, Object> getExtras() {
        // Creates the empty map lazily and keeps it, so entries a caller adds persist across later
        // calls.
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras;
    }

    /**
     * A new map on every call: the caller's properties first, then every named field that was set.
     */
    public Map<String, Object> getProperties() {
        Map<String, Object> map = new HashMap<>();
        if (properties != null) {
            // Copying first lets a set named field win: properties {status: "a"} together with
            // status("b") yields status "b".
            map.putAll(properties);
        }
        putIfSet(map, "platform", platform);
        putIfSet(map, "funModule", funModule);
        putIfSet(map, "status", status);
        putIfSet(map, "message", message);
        putIfSet(map, "devCode", devCode);
        putIfSet(map, "devMessage", devMessage);
        putIfSet(map, "userId", userId);
        putIfSet(map, "roleId", roleId);
        putIfSet(map, "gameUserId", gameUserId);
        putIfSet(map, "loginId", loginId);
        putIfSet(map, "roleName", roleName);
        putIfSet(map, "serverName", serverName);
        // Integer values go in boxed, so serverId(3) puts serverId -> 3, while an unset serverId
        // leaves no key at all.
        putIfSet(map, "serverId", serverId);
        putIfSet(map, "roleLevel", roleLevel);
        putIfSet(map, "vipLevel", vipLevel);
        putIfSet(map, "totalRevenue", totalRevenue);
        putIfSet(map, "amount", amount);
        putIfSet(map, "orderNo", orderNo);
        putIfSet(map, "payCurrencyType", payCurrencyType);
        return map;
    }

    /**
     * Null values are skipped, so a String field explicitly set to null behaves the same as one
     * that was never set.
     */
    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public String getPlatform() {
        return platform;
    }

    public String getFunModule() {
        return funModule;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDevCode() {
        return devCode;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Unboxes with a default: unset reads as 0, the same as serverId(0), while getProperties still
     * tells the two apart.
     */
    public int getServerId() {
        return serverId == null ? 0 : serverId;
    }

    public int getRoleLevel() {
        return roleLevel == null ? 0 : roleLevel;
    }

    public int getVipLevel() {
        return vipLevel == null ? 0 : vipLevel;
    }

    public int getTotalRevenue() {
        return totalRevenue == null ? 0 : totalRevenue;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayCurrencyType() {
        return payCurrencyType;
    }

    /**
     * Mirrors EventParams field for field. Each method returns this for chaining, and the int
     * methods box their argument, so a call with 0 still counts as set.
     */
    public static class Builder {
        private String action;
        private String extra;
        private Map<String, Object> extras;
        private Map<String, Object> properties;
        private String platform;
        private String funModule;
        private String status;
        private String message;
        private String devCode;
        private String devMessage;
        private String userId;
        private String roleId;
        private String gameUserId;
        private String loginId;
        private String roleName;
        private String serverName;
        private Integer serverId;
        private Integer roleLevel;
        private Integer vipLevel;
        private Integer totalRevenue;
        private String amount;
        private String orderNo;
        private String payCurrencyType;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Kept by reference: the built event's getExtras returns this same map, shared with the
         * caller.
         */
        public Builder extras(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Kept by reference and only read later, when getProperties copies it.
         */
        public Builder properties(Map<String, Object> properties) {
            this.properties = properties;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder funModule(String funModule) {
            this.funModule = funModule;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder devCode(String devCode) {
            this.devCode = devCode;
            return this;
        }

        public Builder devMessage(String devMessage) {
            this.devMessage = devMessage;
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

        public Builder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public Builder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            this.payCurrencyType = payCurrencyType;
            return this;
        }

        /**
         * Each call makes a new EventParams from the builder's current state; events built from
         * the same builder share its maps.
         */
        public EventParams build() {
            return new EventParams(this);
        }

        /**
         * Each call builds a separate event, so two calls give two ReporterCall objects whose
         * EventParams share the same maps.
         */
        public ReporterCall call() {
            return new ReporterCall(build());
        }
    }
}
