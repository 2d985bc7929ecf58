/*
 * Holds one game role's server, role, VIP, revenue, game-user and login data as a mutable bean.
 * Each string setter passes its value through orEmpty, so string fields start as "" and never hold
 * null, while numeric fields default to 0. event2GameData copies an EventParams into a new
 * instance through the same setters.
 */
package com.q1.sdk.report.data;

/**
 * 游戏角色数据，由游戏创建或从上报事件中取出
 */
public class GameData {

    private int serverId;
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    /**
     * Stored as an int, so the total cannot exceed Integer.MAX_VALUE.
     */
    private int totalRevenue;
    private String gameUserId = "";
    private String loginId = "";

    /**
     * Unset string fields of the event become "" and unset numbers 0.
     */
    public static GameData event2GameData(EventParams params) {
        GameData data = new GameData();
        // Copying through the setters, not the fields, makes the null-to-"" rule of each string
        // setter apply to copied values too.
        data.setServerId(params.getServerId());
        data.setServerName(params.getServerName());
        data.setRoleId(params.getRoleId());
        data.setRoleName(params.getRoleName());
        data.setRoleLevel(params.getRoleLevel());
        data.setVipLevel(params.getVipLevel());
        data.setTotalRevenue(params.getTotalRevenue());
        data.setGameUserId(params.getGameUserId());
        data.setLoginId(params.getLoginId());
        return data;
    }

    /**
     * Maps null to "" and returns any other value unchanged, an empty string included.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        // For example, setServerName(null) stores "" and getServerName then returns "", not null.
        this.serverName = orEmpty(serverName);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = orEmpty(roleId);
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = orEmpty(roleName);
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = orEmpty(gameUserId);
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = orEmpty(loginId);
    }
}
