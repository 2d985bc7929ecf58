/*
 * Readable only through getters: every field is set once when LoginParamsBuilder.build copies the
 * builder's values into a new object. Any field not set on the builder stays null; GuestSDK, for
 * instance, sets only the platform.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A platform account the player signed in to: the platform's token, the account id on the
 * platform, the app id there and the platform.
 */
public class LoginParams {

    private String token;
    private String userId;
    private String openAppId;
    private String ext;
    /**
     * Decides the route in LoginModule: Guest goes to guest login, and anything else to third
     * login or binding.
     */
    private PlatformConstants constants;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public String getExt() {
        return ext;
    }

    public PlatformConstants getConstants() {
        return constants;
    }

    @Override
    public String toString() {
        // Leaves out the token, while every other field is printed.
        return "LoginParams{" +
                "userId='" + userId + '\'' +
                ", openAppId='" + openAppId + '\'' +
                ", ext='" + ext + '\'' +
                ", constants=" + constants +
                '}';
    }

    /**
     * Each setter returns the builder for chaining. The builder can be reused, and each build
     * makes a fresh LoginParams holding the values set at that moment.
     */
    public static final class LoginParamsBuilder {
        private String token;
        private String userId;
        private String openAppId;
        private String ext;
        private PlatformConstants constants;

        public LoginParamsBuilder token(String token) {
            this.token = token;
            return this;
        }

        public LoginParamsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public LoginParamsBuilder openAppId(String openAppId) {
            this.openAppId = openAppId;
            return this;
        }

        public LoginParamsBuilder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public LoginParamsBuilder constants(PlatformConstants constants) {
            this.constants = constants;
            return this;
        }

        /**
         * Does no checking, so a missing constants value gives a null platform, which LoginModule
         * treats as not Guest.
         */
        public LoginParams build() {
            LoginParams params = new LoginParams();
            params.token = token;
            params.userId = userId;
            params.openAppId = openAppId;
            params.ext = ext;
            params.constants = constants;
            return params;
        }
    }
}
