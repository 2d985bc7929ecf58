/*
 * Response model of a login. Code and message come from BaseRespEntity and the tokens sit in the
 * nested result object; it has the same shape as TokenEntity but is a separate type.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Answer of the guest and third-party login requests:
 * {"code", "message", "result": {"accessToken", "refreshToken"}}.
 */
public class LoginEntity extends BaseRespEntity {

    /**
     * Stays null until setResult is called.
     */
    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public void setResult(resultBean result) {
        this.result = result;
    }

    /**
     * Unlike TokenEntity.resultBean it has no toString, so printing it shows only the class name
     * and hash.
     */
    public static class resultBean {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }
}
