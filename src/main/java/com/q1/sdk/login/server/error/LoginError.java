package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A failed login step as the game receives it. getErrorCode() is the code of the error type (the
 * same for every error of that type); getDevCode() is the code where it happened (a server or
 * platform code); getErrorMessage() tells the developer what went wrong; the tip messages are the
 * type's text for the player.
 */
public class LoginError {

    private final PlatformConstants platform;
    private final String devCode;
    private final String errorMessage;
    private final Throwable throwable;
    private final LoginErrorType loginErrorType;

    public LoginError(PlatformConstants platform, String devCode, String errorMessage, LoginErrorType loginErrorType) {
        this(platform, devCode, errorMessage, null, loginErrorType);
    }

    public LoginError(PlatformConstants platform, String devCode, String errorMessage, Throwable throwable,
                      LoginErrorType loginErrorType) {
        this.platform = platform;
        this.devCode = devCode;
        this.errorMessage = errorMessage;
        this.throwable = throwable;
        this.loginErrorType = loginErrorType;
    }

    public PlatformConstants getPlatform() {
        return platform;
    }

    public String getErrorCode() {
        return loginErrorType.getCode();
    }

    public String getDevCode() {
        return devCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getTipMessage() {
        return loginErrorType.getMultiLanguage().getLanguage();
    }

    public String getZhTipMessage() {
        return loginErrorType.getMultiLanguage().getLanguage();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public LoginErrorType getLoginErrorType() {
        return loginErrorType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "platform=" + platform +
                ", errorCode='" + getErrorCode() + '\'' +
                ", devCode='" + devCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", tipMessage='" + getTipMessage() + '\'' +
                '}';
    }
}
