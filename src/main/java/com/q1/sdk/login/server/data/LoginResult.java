/*
 * Mutable result passed to the game. The platform is fixed at construction and the rest is set
 * afterwards. binding tells LoginReportCallback whether to report a bind or a login success.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;

/**
 * A successful login, binding, unbinding or session refresh as the game receives it. result "0"
 * means success.
 */
public class LoginResult {

    /**
     * The only field without a setter; it may be null, which LoginReportCallback turns into an
     * empty tag.
     */
    private PlatformConstants platform;
    private int loginType;
    /**
     * Stays null until setResult is called.
     */
    private String result;
    private String message;
    private UserInfo userInfo;
    private String session;
    /**
     * Defaults to false, so a result counts as a login unless setBinding(true) is called.
     */
    private boolean binding;

    public LoginResult(PlatformConstants platform) {
        this.platform = platform;
    }

    public PlatformConstants getPlatform() {
        return platform;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    @Override
    public String toString() {
        // Leaves out userInfo and session.
        return "LoginResult{" +
                "platform=" + platform +
                ", loginType=" + loginType +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", binding=" + binding +
                '}';
    }
}
