/*
 * Keeps one process-wide copy of the current game role (server, role, levels, game user id) for
 * other report code to read. saveIfNeed overwrites it from an event whose action is selectServer,
 * login, create or upgrade. cleanIfNeed resets it to empty strings and zeros on sdkLogout or
 * logout. It also keeps a role-login flag and the last online durations handed over by
 * OnlineTimeManager.
 */
package com.q1.sdk.report.data;

import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;

import java.util.Arrays;

/**
 * 管理游戏上报数据
 */
public class GameDataManager extends Q1Object.Q1ReportObject {
    private static final String TAG = "GameDataManager.";

    /**
     * Seconds counted by OnlineTimeManager at its last report. It writes them here just before
     * zeroing its own counters.
     */
    private volatile long roleOnlineTime;
    private volatile long appOnlineTime;
    private boolean mIsRoleLogin;
    /**
     * Actions that carry role data worth storing.
     */
    private final String[] mDataType = new String[]{"selectServer", "login", "create", "upgrade"};
    /**
     * Actions that end the role session.
     */
    private final String[] mAbandonType = new String[]{"sdkLogout", "logout"};

    private static class GameDataManagerHolder {
        /**
         * Built on the first getInstance call, because the holder class is initialized lazily and
         * the JVM initializes a class only once.
         */
        private final static GameDataManager INSTANCE = new GameDataManager();
    }

    public long getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public void setRoleOnlineTime(long roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
    }

    public long getAppOnlineTime() {
        return appOnlineTime;
    }

    public void setAppOnlineTime(long appOnlineTime) {
        this.appOnlineTime = appOnlineTime;
    }

    public static GameDataManager getInstance() {
        return GameDataManagerHolder.INSTANCE;
    }

    private int serverId;
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    private String gameUserId = "";

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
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

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    /**
     * Converts the event with GameData.event2GameData. If that yields null, save logs it and keeps
     * the old values.
     */
    public void saveIfNeed(EventParams params) {
        if (needSaveRoleInfo(params.getAction())) {
            save(GameData.event2GameData(params));
        }
    }

    public void cleanIfNeed(EventParams params) {
        if (needCleanRoleInfo(params.getAction())) {
            clearRoleData();
        }
    }

    // 保存游戏数据
    public void save(GameData data) {
        if (data == null) {
            SDKLogger.e(TAG + "save() EventParams is null");
            return;
        }
        // Replaces every field from the new data, empty or not, and leaves the role-login flag as
        // it was.
        this.roleId = data.getRoleId();
        this.serverId = data.getServerId();
        this.serverName = data.getServerName();
        this.roleName = data.getRoleName();
        this.roleLevel = data.getRoleLevel();
        this.vipLevel = data.getVipLevel();
        this.gameUserId = data.getGameUserId();
    }

    // 清空游戏数据
    public void clearRoleData() {
        // Also clears the role-login flag, so after a logout isRoleLogin stays false until
        // setRoleLogin(true) is called again.
        this.roleId = "";
        this.serverId = 0;
        this.serverName = "";
        this.roleName = "";
        this.roleLevel = 0;
        this.vipLevel = 0;
        this.gameUserId = "";
        this.mIsRoleLogin = false;
    }

    private boolean needSaveRoleInfo(String action) {
        if (TextUtils.isEmpty(action)) return false;
        // Exact, case-sensitive match: "login" saves but "Login" does not. Null or empty actions
        // never match.
        return Arrays.asList(mDataType).contains(action);
    }

    private boolean needCleanRoleInfo(String action) {
        if (TextUtils.isEmpty(action)) return false;
        return Arrays.asList(mAbandonType).contains(action);
    }

    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean mIsRoleLogin) {
        this.mIsRoleLogin = mIsRoleLogin;
    }
}
