/*
 * The THINKING_GAME variant of the SDK strategy. It is built the same way but reports to a
 * different target, and it adds the role name and VIP level to the dynamic properties.
 */
package com.q1.sdk.report.platform.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.data.GameDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏数数实例（THINKING_GAME）: the SDK instance's dynamic properties plus the role's name and VIP
 * level.
 */
public class ThinkingGameStrategy extends ThinkingSDKStrategy {

    public ThinkingGameStrategy(Context context, InitConfig config) {
        super(context, config);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    @Override
    protected JSONObject getDynamicProperties() {
        // Starts from the parent's user, role, server and level values and adds to that same
        // object, so every SDK key is kept alongside the two game keys.
        JSONObject properties = super.getDynamicProperties();
        try {
            properties.put("role_name", GameDataManager.getInstance().getRoleName());
            properties.put("vip_level", GameDataManager.getInstance().getVipLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
