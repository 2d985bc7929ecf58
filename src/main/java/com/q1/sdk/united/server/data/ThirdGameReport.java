/*
 * Plain holder of one character report: report type, server id and name, role id and name, and
 * level. Each has a getter and setter with no checks, so an unset string stays null.
 */
package com.q1.sdk.united.server.data;

/**
 * The player's character as the game reports it to a partner channel (on create, enter or level
 * up, named by type).
 */
public class ThirdGameReport {

    /**
     * A free string; nothing here limits its values.
     */
    private String type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * A plain int, so an unset level reads as 0 and cannot be told apart from a real level of 0.
     */
    private int roleLevel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
