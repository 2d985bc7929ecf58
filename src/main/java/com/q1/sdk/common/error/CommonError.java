package com.q1.sdk.common.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.utils.log.LogUtils;

/**
 * SDK-internal error carrying a {@link CommonErrorMessage}.
 */
public class CommonError extends RuntimeException {

    private final CommonErrorMessage errorMessage;

    public CommonError(String message, CommonErrorMessage errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    public CommonError(Throwable cause, CommonErrorMessage errorMessage) {
        super(errorMessage.getMessage(), cause);
        this.errorMessage = errorMessage;
    }

    public CommonError(CommonErrorMessage errorMessage) {
        super(errorMessage.getMessage());
        this.errorMessage = errorMessage;
    }

    public CommonErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getCode() {
        return errorMessage.getCode();
    }

    /**
     * Reports that a function's module is not in the build; the caller goes on with its empty
     * stand-in, so nothing is thrown.
     */
    public static void initError(FunctionConstants functionConstants) {
        CommonError error = new CommonError(functionConstants.getFunctionTag() + " module not found", CommonErrorMessage.INIT_ERROR);
        LogUtils.w(error.getMessage() + ", code = " + error.getCode());
    }
}
