package com.q1.sdk.common.sdk.dynamic;

/**
 * A call into a platform by name: the module (route of QModuleApi, e.g. "/share/Server"), the
 * platform, the method and its arguments as JSON.
 */
public class ExpandData {
    private String module;
    private String platform;
    private String method;
    private String jsonData;

    public ExpandData() {
    }

    public ExpandData(String module, String platform, String method, String jsonData) {
        this.module = module;
        this.platform = platform;
        this.method = method;
        this.jsonData = jsonData;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
