/*
 * Exposes integer identifiers of Facebook login string resources as constants in a class that
 * cannot be instantiated.
 */
package com.q1.sdk.login.platform.facebook;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }

        /**
         * Values are lookup identifiers, not the strings themselves.
         */
        public static final int Q1_BC_FACEBOOK_APP_ID = 2131886087;
        public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN = 2131886088;
        public static final int Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = 2131886089;
        public static final int Q1_BC_FACEBOOK_FRIEND = 2131886803;
    }
}
