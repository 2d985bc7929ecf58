package com.q1.sdk.pay.server.error;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A failed, cancelled or pending payment as the game receives it. getErrorCode() is the code of
 * the error type; getDevCode() is the code where it happened (a server, store or SDK code);
 * getErrorMessage() tells the developer what went wrong; the tip messages are the type's text for
 * the player.
 */
public class PayError {

    private final PlatformConstants platform;
    private final String devCode;
    private final String errorMessage;
    private final PayErrorType payErrorType;

    public PayError(PlatformConstants platform, String devCode, String errorMessage, PayErrorType payErrorType) {
        this.platform = platform;
        this.devCode = devCode;
        this.errorMessage = errorMessage;
        this.payErrorType = payErrorType;
    }

    public PayError(PlatformConstants platform, int devCode, String errorMessage, PayErrorType payErrorType) {
        this(platform, String.valueOf(devCode), errorMessage, payErrorType);
    }

    public PlatformConstants getPlatform() {
        return platform;
    }

    public String getErrorCode() {
        return payErrorType.getCode();
    }

    public String getDevCode() {
        return devCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getTipMessage() {
        return payErrorType.getMultiLanguage().getLanguage();
    }

    public String getZhTipMessage() {
        return payErrorType.getMultiLanguage().getLanguage();
    }

    public PayErrorType getPayErrorType() {
        return payErrorType;
    }

    @Override
    public String toString() {
        return "PayError{" +
                "platform=" + platform +
                ", errorCode='" + getErrorCode() + '\'' +
                ", devCode='" + devCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", tipMessage='" + getTipMessage() + '\'' +
                '}';
    }
}
