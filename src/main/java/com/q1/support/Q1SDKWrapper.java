package com.q1.support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.SDKApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.MetaUtils;

/**
 * Static bridge between the game's Application/Activity (Q1Application, Q1UnityActivity) and the
 * SDK facade SDKApi.
 */
public class Q1SDKWrapper {

    private Q1SDKWrapper() {
    }

    /**
     * Builds the CommonConfig (channel type, the pay platform of payType, the SDK's toasts on: the
     * builder leaves them off) and initialises the SDK with it. debug switches the SDK to its debug
     * environment; otherwise the environment from the meta-data Q1_ENVIRONMENT stays.
     */
    public static void init(Application application, int channelType, int payType, boolean debug) {
        if (debug) {
            CommonConfig.openDebug();
        }
        CommonConfig config = new CommonConfig.CommonConfigBuilder()
                .channelType(channelType)
                .needShowToast(true)
                .addFunctionConfig(FunctionConstants.PAY, new FunctionConfig(PlatformConstants.payType2Platform(payType)))
                .build();
        SDKApi.getInstance().appInit(config, application);
    }

    /**
     * The game's region (1 NA, 2 SEA, or the RegionCode meta-data) becomes the SDK's area; reports
     * carry it as area_id.
     */
    public static void setRegion(int region) {
        SDKApi.getInstance().setEnvironment(region);
    }

    public static int pid() {
        return MetaUtils.pid();
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        SDKApi.getInstance().onCreate(activity, savedInstanceState);
    }

    public static void onStart() {
        SDKApi.getInstance().onStart();
    }

    public static void onResume() {
        SDKApi.getInstance().onResume();
    }

    public static void onPause() {
        SDKApi.getInstance().onPause();
    }

    public static void onStop() {
        SDKApi.getInstance().onStop();
    }

    public static void onRestart() {
        SDKApi.getInstance().onRestart();
    }

    public static void onDestroy() {
        SDKApi.getInstance().onDestroy();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        SDKApi.getInstance().onNewIntent(intent);
    }
}
