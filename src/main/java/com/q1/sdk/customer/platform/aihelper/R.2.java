/*
 * Holds four string resource id constants for this package in one nested string class.
 */
package com.q1.sdk.customer.platform.aihelper;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int Q1_BC_AIHELP_APP_APPID = 2131886086;
        public static final int Q1_BC_AIHELP_APP_DOMAIN = 2131886087;
        public static final int Q1_BC_AIHELP_APP_KEY = 2131886088;
        public static final int Q1_BC_AIHELP_APP_USER_MAINLAND = 2131886089;

        /**
         * The private constructor stops instantiation, so the ids are read statically.
         */
        private string() {
        }
    }
}
