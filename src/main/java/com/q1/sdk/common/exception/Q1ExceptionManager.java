package com.q1.sdk.common.exception;

import com.q1.sdk.common.utils.log.LogUtils;

/**
 * Where SDK misuse is reported. The default listener logs; a host may set its own.
 */
public class Q1ExceptionManager {

    public interface ExceptionListener {
        /**
         * The SDK was used in a way its developer has to fix.
         */
        void onSdkDevException(String message);

        /**
         * A call came at a time it cannot be served (e.g. its activity is finishing).
         */
        void onSdkInvokeTimeException(String message);
    }

    private ExceptionListener exceptionListener = new ExceptionListener() {
        @Override
        public void onSdkDevException(String message) {
            LogUtils.e("Q1ExceptionManager", "SdkDevException: " + message);
        }

        @Override
        public void onSdkInvokeTimeException(String message) {
            LogUtils.e("Q1ExceptionManager", "SdkInvokeTimeException: " + message);
        }
    };

    private Q1ExceptionManager() {
    }

    public static Q1ExceptionManager getInstance() {
        return Holder.INSTANCE;
    }

    public ExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    private static final class Holder {
        private static final Q1ExceptionManager INSTANCE = new Q1ExceptionManager();
    }
}
