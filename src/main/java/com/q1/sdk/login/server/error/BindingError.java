/*
 * Signals a failed binding or unbinding step as a LoginError subtype; both constructors pass every
 * argument straight to LoginError unchanged.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A failed binding or unbinding.
 */
public class BindingError extends LoginError {

    public BindingError(PlatformConstants platform, String devCode, String errorMessage, LoginErrorType loginErrorType) {
        super(platform, devCode, errorMessage, loginErrorType);
    }

    /**
     * Use this form when a caught exception caused the failure; the four-argument form stores a
     * null throwable.
     */
    public BindingError(PlatformConstants platform, String devCode, String errorMessage, Throwable throwable,
                        LoginErrorType loginErrorType) {
        super(platform, devCode, errorMessage, throwable, loginErrorType);
    }
}
