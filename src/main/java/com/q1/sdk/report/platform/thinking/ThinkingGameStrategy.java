package com.q1.sdk.report.platform.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏数数实例（THINKING_GAME）
 */
public class ThinkingGameStrategy extends ThinkingStrategy {

    public ThinkingGameStrategy(Context context, InitConfig config) {
        super(context, config);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    /**
     * The current account and role, read for every event.
     */
    @Override
    protected JSONObject getDynamicProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("user_id", LoginStand.getUserId());
            properties.put("role_id", GameDataManager.getInstance().getRoleId());
            properties.put("role_name", GameDataManager.getInstance().getRoleName());
            properties.put("server_id", GameDataManager.getInstance().getServerId());
            properties.put("role_level", GameDataManager.getInstance().getRoleLevel());
            properties.put("vip_level", GameDataManager.getInstance().getVipLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
