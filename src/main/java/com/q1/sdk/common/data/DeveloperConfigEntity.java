package com.q1.sdk.common.data;

import java.util.List;
import java.util.Map;

/**
 * Answer of the developer-settings request (Router.Cmd.APPSETTING_DEVELOPER). The result carries
 * the log-system settings (passed on as JSON to Q1ConfigRepository) and the custom parameters.
 */
public class DeveloperConfigEntity extends BaseRespEntity {

    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public void setResult(resultBean result) {
        this.result = result;
    }

    public static class resultBean {
        private String id;
        private String name;
        private Boolean openLog;
        private Integer logcatLevel;
        private Integer reportLevel;
        private Integer logLevel;
        private String logKey;
        private Integer logValidity;
        private Integer logUpLoading;
        private String logUpLoadingUrl;
        private Boolean openCrash;
        private Boolean openBlocked;
        private Integer blockedFps;
        private Integer blockedIntervalValue;
        private List<Object> reportBlackList;
        private List<Object> paramsBlackList;
        private List<Object> reportParams;
        private List<Object> reportEvent;
        /**
         * JSON text of a list of CustomParams.
         */
        private String customParams;
        private Map customParamsMap;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCustomParams() {
            return customParams;
        }

        public Map getCustomParamsMap() {
            return customParamsMap;
        }

        public void setCustomParamsMap(Map customParamsMap) {
            this.customParamsMap = customParamsMap;
        }

        /**
         * Keys "Key" and "Value", as the log system's DeveloperConfig.CustomParams reads the same list.
         */
        public static class CustomParams {
            private String Key;
            private String Value;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }
        }
    }
}
