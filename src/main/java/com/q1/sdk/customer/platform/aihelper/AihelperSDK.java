package com.q1.sdk.customer.platform.aihelper;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.ResUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.customer.CustomerPlatform;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.customer.server.ipm.ext.AihelperExtV2;

import java.util.Locale;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;
import net.aihelp.ui.listener.OnNetworkCheckResultCallback;
import net.aihelp.utils.LocaleUtil;

/**
 * Bridges the customer-platform interface to AIHelpSupport. Most calls are ignored until appInit
 * has finished, but both showRPA overloads and setPushTokenAndPlatform go straight to
 * AIHelpSupport without that check.
 */
public class AihelperSDK implements CustomerPlatform, AihelperExtV2 {


    private static final String TAG = "AihelperSDK";

    private String lastLan;

    /**
     * Static, so it is shared by every instance. It is set only at the end of appInit, so an
     * exception thrown there leaves it false.
     */
    private static boolean mInit = false;

    private AihelpCallback callback;

    @Override
    public void appInit(CommonConfig cm, Application app) {
        // When no customer function config exists, the callback stays as it was. When one exists,
        // getFunData must be an AihelpCallback or the cast throws.
        FunctionConfig config = CommonConfig.getFunctionConfigs().get(FunctionConstants.CUSTOMER.getFunctionCode());
        if(config!=null){
            setAihelpCallback((AihelpCallback) config.getFunData());
        }

        AIHelpSupport.enableLogging(CommonConfig.isDebug());

        // The key, domain and app id are checked in this order, and the first empty one aborts
        // init with INIT_ERROR.
        String appKey = ResUtils.getStringValue(app, "Q1_BC_AIHELP_APP_KEY");
        if(TextUtils.isEmpty(appKey)){
            throw  new CommonError(TAG + "未配置AppKey",CommonErrorMessage.INIT_ERROR);
        }
        String appDomain = ResUtils.getStringValue(app, "Q1_BC_AIHELP_APP_DOMAIN");
        if(TextUtils.isEmpty(appDomain)){
            throw  new CommonError(TAG + "未配置AppDomain",CommonErrorMessage.INIT_ERROR);
        }
        String appId = ResUtils.getStringValue(app, "Q1_BC_AIHELP_APP_APPID");
        if(TextUtils.isEmpty(appId)){
            throw  new CommonError(TAG + "未配置AppId", CommonErrorMessage.INIT_ERROR);
        }

        // This value is parsed without a guard, so a missing or non-numeric resource throws
        // NumberFormatException instead of CommonError.
        int isMainLand = Integer.parseInt(ResUtils.getStringValue(app, "Q1_BC_AIHELP_APP_USER_MAINLAND"));
        // When fromValue gives null, no additional region is registered and init still proceeds.
        PublishCountryOrRegion publishCountryOrRegion = PublishCountryOrRegion.fromValue(isMainLand);
        if(publishCountryOrRegion != null)
            AIHelpSupport.additionalSupportFor(publishCountryOrRegion);
        // The initial language comes from the device default locale. Later changes must go through
        // updateLanguage.
        AIHelpSupport.init(app, appKey, appDomain, appId, LocaleUtil.getFormatLanguage(Locale.getDefault().toString()));


        // The callback field is read when the event fires, so a callback set after appInit still
        // receives the result.
        AIHelpSupport.setOnAIHelpInitializedCallback((isSuccess, message) -> {
            if(callback!=null){
                callback.onAIHelpInitialized(isSuccess,message);
            }
        });



        mInit = true;
        LogUtils.d(TAG+ "AIHelpSupport 集成成功：");
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Aihelper;
    }

    @Override
    public void updateLanguage(String lan) {
        Log.d(TAG,"AIHelpSupport updateLanguage");
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成updateLanguage");
            return;
        }
        // Repeated identical languages are not forwarded. A null lan never matches, so it is
        // always passed on. lastLan is per instance, while mInit is shared.
        if(lastLan != null && lastLan.equals(lan))
        {
            LogUtils.d("相同语音不需要重复设置");
            return;
        }
        lastLan = lan;
        AIHelpSupport.updateSDKLanguage(lan);
    }

    @Override
    public void updateUserInfo(UserConfig userInfo) {
        // String concatenation turns a null user id into "null" here. This affects only the log
        // text.
        String userid = "";
        if (userInfo != null) {
            userid += userInfo.getUserId();
        }
        Log.d(TAG,"AIHelpSupport updateUserInfo"+userid);
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成updateUserInfo");
            return;
        }
        AIHelpSupport.updateUserInfo(DataUtils.native2Aihelp(userInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void requestApi(ExpandData inputParam, ExpandCallback inputCallback) {

    }

    @Override
    public void setUploadLogPath(String uploadLogPath){
        Log.d(TAG,"AIHelpSupport setUploadLogPath");
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成setUploadLogPath");
            return;
        }
        AIHelpSupport.setUploadLogPath(uploadLogPath);

    }

    @Override
    public void setNetworkCheckHostAddress(String hostAddress){
        Log.d(TAG,"AIHelpSupport setNetworkCheckHostAddress");
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未初始化setNetworkCheckHostAddress");
            return;
        }
        AIHelpSupport.setNetworkCheckHostAddress(hostAddress, new OnNetworkCheckResultCallback() {

            @Override

            public void onNetworkCheckResult(String result) {

                // The field is read when the result arrives, so the callback current at that time
                // is used.
                if(AihelperSDK.this.callback !=null) {
                    AihelperSDK.this.callback.onNetworkCheckResult(result);
                }

            }

        });
    }

    @Override
    public void setAihelpCallback(AihelpCallback callback){
        this.callback = callback;
    }

    @Override
    public void enableLogging(boolean enabled){
        Log.d(TAG,"AIHelpSupport enableLogging");
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成enableLogging");
            return;
        }
        AIHelpSupport.enableLogging(enabled);
    }

    @Override
    public String getSDKVersion(){
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成getSDKVersion");
            // Before init this returns an empty string instead of a version.
            return "";
        }
        return AIHelpSupport.getSDKVersion();
    }



    @Override
    public void setOnUnreadMessageCountPolling(){
        Log.d(TAG,"AIHelpSupport setOnUnreadMessageCountPolling");
        if(!mInit){
            Log.d(TAG,"AIHelpSupport 未集成setOnAIHelpInitializedCallback");
            return;
        }
        AIHelpSupport.startUnreadMessageCountPolling(new OnMessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int count) {
                Log.d(TAG,"set startUnreadcMessageCountPolling hd");
                if(callback != null){
                    callback.onMessageCountArrived(count);
                }

            }
        });

    }

    @Override
    public void showRPA(String entranceId, String welcomeMessage){
        Log.d(TAG,"AIHelpSupport showRPA 2 "
                +" entranceId:"+entranceId
                +" welcomeMessage: "+welcomeMessage);

        AIHelpSupport.show(new ApiConfig.Builder()
                .setEntranceId(entranceId)
                .setWelcomeMessage(welcomeMessage)
                .build());
    }

    @Override
    public void showRPA(String entranceId){
        Log.d(TAG,"AIHelpSupport showRPA  1");
        AIHelpSupport.show(entranceId);
    }


    @Override
    public void setPushTokenAndPlatform(String token, PushPlatform pushPlatform){
        Log.d(TAG,"AIHelpSupport setPushTokenAndPlatform");
        AIHelpSupport.setPushTokenAndPlatform(token, DataUtils.native2AihelpPush(pushPlatform));
    }

}
