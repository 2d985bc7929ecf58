/*
 * Fixes the ThinkingStrategy target to THINKING_SDK and supplies dynamic properties from the
 * current login and from GameDataManager. ThinkingGameStrategy extends it.
 */
package com.q1.sdk.report.platform.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 数数实例（THINKING_SDK）
 */
public class ThinkingSDKStrategy extends ThinkingStrategy {

    public ThinkingSDKStrategy(Context context, InitConfig config) {
        super(context, config);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    /**
     * The current account and role, read for every event.
     */
    @Override
    protected JSONObject getDynamicProperties() {
        // A new object on each call, so a subclass can add keys without altering the properties of
        // another event.
        JSONObject properties = new JSONObject();
        try {
            // LoginStand turns a missing user id into "", so user_id is never null here.
            properties.put("user_id", LoginStand.getUserId());
            properties.put("role_id", GameDataManager.getInstance().getRoleId());
            properties.put("server_id", GameDataManager.getInstance().getServerId());
            properties.put("role_level", GameDataManager.getInstance().getRoleLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
