package com.q1.sdk.common.error.init;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.R;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.utils.AppUtils;

/**
 * Keeps what a restart of the process needs. When Android kills the app in the background and
 * later restores its activity, the game's config is gone: it is read back from here, and the
 * player is asked to restart the game. Leaving through that dialog is recorded as an event the
 * next start reports.
 */
public class RestartHelper {
    private static final String SP_KEY_CONFIG = "q1_restart_common_config";
    private static final String SP_KEY_CHANNEL = "q1_restart_channel_type";
    private static final String SP_KEY_EVENT = "q1_restart_event";
    private static final String EVENT_RESTART_EXIT = "restart_exit";

    private Activity activity;
    private CommonConfig commonConfig;

    private RestartHelper() {
    }

    public static RestartHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The activity the restart dialog is shown on.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the config (and the channel, which is shared by all configs) for a later process.
     */
    public void saveCommonConfig(CommonConfig config) {
        this.commonConfig = config;
        SpUtils.putString(SP_KEY_CONFIG, GsonUtils.toJson(config));
        SpUtils.putString(SP_KEY_CHANNEL, String.valueOf(CommonConfig.getChannelType()));
    }

    /**
     * The config last saved, in this process or an earlier one; its channel becomes the current
     * one again. Null when none was saved.
     */
    public CommonConfig getCommonConfig() {
        if (commonConfig == null) {
            commonConfig = GsonUtils.toBean(SpUtils.getString(SP_KEY_CONFIG), CommonConfig.class);
            String channel = SpUtils.getString(SP_KEY_CHANNEL);
            if (!TextUtils.isEmpty(channel)) {
                CommonConfig.setChannelType(Integer.parseInt(channel));
            }
        }
        return commonConfig;
    }

    /**
     * Tells the player the game has to be started again; the only way on is to leave.
     */
    public void showRestartDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.q1_sdk_layout_restart);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putString(SP_KEY_EVENT, GsonUtils.toJson(new EventData(EVENT_RESTART_EXIT, System.currentTimeMillis())));
                dialog.dismiss();
                AppUtils.exit();
            }
        });
        dialog.show();
    }

    /**
     * The event recorded before the last exit, once: it is removed when read. Null when none.
     */
    public EventData getEventData() {
        EventData data = GsonUtils.toBean(SpUtils.getString(SP_KEY_EVENT), EventData.class);
        if (data != null) {
            SpUtils.putString(SP_KEY_EVENT, "");
        }
        return data;
    }

    private static final class Holder {
        private static final RestartHelper INSTANCE = new RestartHelper();
    }
}
