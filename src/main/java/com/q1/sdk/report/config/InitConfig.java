package com.q1.sdk.report.config;

import android.content.Context;

import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.R;

/**
 * 数数实例的初始化参数
 */
public class InitConfig {

    public String appId;
    public String serverUrl;
    /**
     * "1": the instance identifies the device by the SDK uuid.
     */
    public String distinctIdSetting;
    /**
     * Enables ThinkingData's Adjust third-party sharing on the instance.
     */
    public boolean adjustBackTo;

    public InitConfig(String appId, String serverUrl, String distinctIdSetting, boolean adjustBackTo) {
        this.appId = appId;
        this.serverUrl = serverUrl;
        this.distinctIdSetting = distinctIdSetting;
        this.adjustBackTo = adjustBackTo;
    }

    /**
     * SDK 数数项目：string 资源 Q1_BC_THINKING_APPID / Q1_BC_THINKING_URL / Q1_BC_THINKING_DISTINCTED_SETTING
     */
    public static InitConfig sdkConfig(Context context) {
        return new InitConfig(context.getString(R.string.Q1_BC_THINKING_APPID),
                context.getString(R.string.Q1_BC_THINKING_URL),
                context.getString(R.string.Q1_BC_THINKING_DISTINCTED_SETTING),
                false);
    }

    /**
     * 游戏数数项目：meta-data Q1_THINKING_APPID / Q1_THINKING_URL / Q1_ADJUST_BACKTO_THINKING；
     * distinct id 设置与 SDK 项目共用 Q1_BC_THINKING_DISTINCTED_SETTING
     */
    public static InitConfig gameConfig(Context context) {
        return new InitConfig(MetaUtils.thinkingAppId(),
                MetaUtils.thinkingServerUrl(),
                context.getString(R.string.Q1_BC_THINKING_DISTINCTED_SETTING),
                MetaUtils.adjustBackTo());
    }
}
