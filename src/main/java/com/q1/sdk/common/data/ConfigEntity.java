/*
 * Holds the answer of the app settings request: the response fields from BaseRespEntity plus one
 * result object. The result carries the app's id and name, the privacy-policy flag, the two
 * agreement URLs and the internal-test mode. It also carries extKeys, a JSON string that a reader
 * parses separately into extConfigBean to get key/value pairs. Only result has a setter, and
 * everything inside it is exposed through getters alone.
 */
package com.q1.sdk.common.data;

import java.util.List;

/**
 * Answer of the settings request (Router.Cmd.APP_SETTING).
 */
public class ConfigEntity extends BaseRespEntity {

    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public void setResult(resultBean result) {
        this.result = result;
    }

    /**
     * Has getters only, so nothing outside this class can change its values.
     */
    public static class resultBean {
        private String id;
        private String name;
        /**
         * JSON text of an extConfigBean.
         */
        private String extKeys;
        private int isPrivacyPolicy;
        private String protocalUrl;
        private String privacyPolicyprotocalUrl;
        /**
         * One of ConfigRepository.INTERNALTEST_*.
         */
        private int internalTest;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExtKeys() {
            return extKeys;
        }

        public int getIsPrivacyPolicy() {
            return isPrivacyPolicy;
        }

        public String getProtocalUrl() {
            return protocalUrl;
        }

        public String getPrivacyPolicyprotocalUrl() {
            return privacyPolicyprotocalUrl;
        }

        public int getInternalTest() {
            return internalTest;
        }

        /**
         * {"extConfig": [{"key": "...", "value": "..."}]}
         */
        public static class extConfigBean {
            /**
             * Stays null unless the parsed JSON had an extConfig array, so callers have to check
             * it before iterating.
             */
            private List<itemBean> extConfig;

            public List<itemBean> getExtConfig() {
                return extConfig;
            }

            public static class itemBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
