/*
 * Plain holder filled by setters and read by getters with no checks. It holds the failed request's
 * response code and message, the app name, the PID, the player's role and user ids, and the game
 * order number. Any string left unset stays null.
 */
package com.q1.sdk.window.server.data;

/**
 * What the game passes to SDKApi.showAiHelperDialog: the failed request and the player it concerns.
 */
public class AiHelperDialogParam {

    /**
     * Kept as an int, unlike the other fields, so it cannot be left empty. An unset code reads 0,
     * the same as a real code of 0.
     */
    private int responseCode;
    private String responseMsg;
    private String appName;
    private String PID;
    private String roleId;
    private String userId;
    private String gameOrderNo;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }
}
