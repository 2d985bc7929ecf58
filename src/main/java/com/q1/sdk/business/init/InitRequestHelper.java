/*
 * Starts the SDK's start-up network calls. initRequest sends GET requests for the SDK settings,
 * the server time and the developer settings, and also queries the config texts. Each request
 * carries the public params plus a signature, is parsed into its entity class, and reports success
 * or failure through SDKReporterUtils with the tag SDK, TIME or DEVELOP. Results land in shared
 * stores: the config and developer repositories, TimeSync, the analytics clock, and preference
 * keys such as report_black_events, retryCode and the Twitter settings. None of the four calls
 * uses another's result.
 */
package com.q1.sdk.business.init;

import android.text.TextUtils;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.google.gson.reflect.TypeToken;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.business.data.DateEntity;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitRequestHelper {
    public static final String TAG = "InitRequestHelper";
    /**
     * These three tags have the same text as the literal tags the callbacks below pass to
     * getSettingSuc and getSettingFail.
     */
    public static final String SDK = "SDK";
    public static final String DEVELOP = "DEVELOP";
    public static final String TIME = "TIME";

    /**
     * Fetches the developer settings for this SDK version with sdkType 2. It flattens the custom
     * key/value list, copies selected keys into preferences, and then always hands the entity to
     * the developer config repository.
     */
    private static void requestDevelop() {
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        params.put(RequestKeys.sdkver, AppParameter.getVersion());
        params.put(RequestKeys.sdkType, 2);
        HttpParamsHelper.putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.APPSETTING_DEVELOPER);
        OkHttpUtils.get().url(url).params(params).build()
                .setAdapter(new JsonParserAdapter<>(DeveloperConfigEntity.class))
                .execute(new CommonResCallbackV2<DeveloperConfigEntity>() {

                    @Override
                    protected void onFail(String msg, Throwable throwable) {

                        SDKReporterUtils.getSettingFail("DEVELOP", msg, "获取开发者信息失败", msg, throwable.getMessage());
                    }

                    @Override
                    public void onNormal(DeveloperConfigEntity entity) {

                        // Success is reported before the null check, so a null entity still counts
                        // as a success.
                        SDKReporterUtils.getSettingSuc("DEVELOP");

                        if (entity != null) {
                            if (entity.getResult().getCustomParams() != null) {
                                // customParams is a JSON string parsed into key/value pairs and
                                // flattened into a map. With duplicate keys the later pair wins:
                                // [{a,1},{a,2}] gives a=2.
                                List<DeveloperConfigEntity.resultBean.CustomParams> list = GsonUtils.toBean(entity.getResult().getCustomParams(), new TypeToken<List<DeveloperConfigEntity.resultBean.CustomParams>>() {
                                }.getType());
                                Map<String, Object> map = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    map.put(list.get(i).getKey(), list.get(i).getValue());
                                }
                                entity.getResult().setCustomParamsMap(map);
                                //黑名单事件
                                if (entity.getResult().getCustomParamsMap() != null) {
                                    Map<String, Object> map1 = entity.getResult().getCustomParamsMap();
                                    //上报黑名单
                                    Object reportBlackList = map1.get("report_black_events");
                                    // Three cases: a non-empty value is stored; an empty value
                                    // leaves the previously stored list untouched; a missing key
                                    // clears it to "".
                                    if (reportBlackList != null) {
                                        String black_list = String.valueOf(reportBlackList);
                                        LogUtils.d(TAG, "reportBlackList: " + black_list);
                                        if (!TextUtils.isEmpty(black_list)) {
                                            Q1CacheUtils.setSPreferencesData("report_black_events", black_list);
                                        }
                                    } else {
                                        Q1CacheUtils.setSPreferencesData("report_black_events", "");
                                    }

                                    // Each of these values is cast to String, so a non-string JSON
                                    // value throws ClassCastException here. An absent or empty
                                    // value keeps whatever was stored before.
                                    String retryCode = (String) map1.get("retryCode");
                                    if (!TextUtils.isEmpty(retryCode)) {
                                        SpUtils.putString("retryCode", retryCode);
                                    }
                                    String twitterV2URL = (String) map1.get("twitterV2URL");
                                    if (!TextUtils.isEmpty(twitterV2URL)) {
                                        SpUtils.putString("twitterV2URL", twitterV2URL);
                                    }

                                    String twitterV2CONTROL = (String) map1.get("twitterV2CONTROL");
                                    if (!TextUtils.isEmpty(twitterV2CONTROL)) {
                                        // True only for the exact text "true"; "TRUE" or "1" are
                                        // stored as false.
                                        SpUtils.putBoolean("twitterV2CONTROL", TextUtils.equals(twitterV2CONTROL, "true"));
                                    }
                                    String twitterTypeCONTROL = (String) map1.get("twitterTypeCONTROL");
                                    if (!TextUtils.isEmpty(twitterTypeCONTROL)) {
                                        SpUtils.putBoolean("twitterTypeCONTROL", TextUtils.equals(twitterTypeCONTROL, "true"));
                                    }
                                    String twitterV1RequestURL = (String) map1.get("twitterV1RequestURL");
                                    if (!TextUtils.isEmpty(twitterV1RequestURL)) {
                                        SpUtils.putString("twitterV1RequestURL", twitterV1RequestURL);
                                    }
                                    String twitterV1AuthorizeURL = (String) map1.get("twitterV1AuthorizeURL");
                                    if (!TextUtils.isEmpty(twitterV1AuthorizeURL)) {
                                        SpUtils.putString("twitterV1AuthorizeURL", twitterV1AuthorizeURL);
                                    }
                                    String twitterV1AccessURL = (String) map1.get("twitterV1AccessURL");
                                    if (!TextUtils.isEmpty(twitterV1AccessURL)) {
                                        SpUtils.putString("twitterV1AccessURL", twitterV1AccessURL);
                                    }
                                }

                            }
                        }

                        // Runs for every successful response, even when the entity is null or has
                        // no custom params.
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).init(entity);
                    }
                });
    }

    /**
     * Fetches the server clock and, when it is positive, pushes it into TimeSync and the
     * ThinkingData analytics clock.
     */
    private static void requestServerTime() {
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        HttpParamsHelper.putSignParams(params, null);
        final String url = Router.makeUrl(Router.Cmd.SERVER_TIME);
        OkHttpUtils.get().url(url).params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(DateEntity.class))
                .execute(new CommonResCallbackV2<DateEntity>() {

                    @Override
                    protected void onFail(String msg, Throwable throwable) {

                        SDKReporterUtils.getSettingFail("TIME", msg, "获取服务器时间失败", msg, throwable.getMessage());
                    }

                    @Override
                    public void onNormal(DateEntity entity) {

                        SDKReporterUtils.getSettingSuc("TIME");

                        // A result of zero or less leaves all clocks and the calibration flag
                        // unchanged.
                        if (entity.getResult() > 0) {
                            TimeSync.getInstance().syncServerTime(entity.getResult());
                            ThinkingAnalyticsSDK.calibrateTime(entity.getResult());
                            // Marks report data as using the calibrated time; this is set only on
                            // the positive-result path.
                            ReportData.setCalibrateTime(true);
                        }

                    }
                });

    }

    /**
     * 获取配置接口
     */
    private static void requestConfig() {
        // Builds the settings request. isInternalTest=1 is added only in report debug mode, and
        // the emulator flag is always sent.
        Map<String, Object> params = HttpParamsHelper.getPublicParams();
        if (ReportSpUtils.debug()) {
            params.put("isInternalTest", 1);
        }
        params.put(RequestKeys.IS_EMULATOR, AppParameter.isEmulator());
        HttpParamsHelper.putSignParams(params, null);
        final String url = Router.makeUrl(Router.Cmd.APP_SETTING);
        OkHttpUtils.get().url(url).params(params).build()
                .setAdapter(new JsonParserAdapter<>(ConfigEntity.class))
                .execute(new CommonResCallbackV2<ConfigEntity>() {

                    @Override
                    protected void onFail(String msg, Throwable throwable) {


                        // A failure produces two reports: a q1_get_setting_fail track event with
                        // code -1 and the message, and the shared setting-fail report under tag
                        // SDK.
                        SDKReporterUtils.track(FunctionConstants.SDK, PlatformConstants.BC, "q1_get_setting_fail", ParamsHelper.getPropertiesMap(throwable.getMessage(), -1));
                        SDKReporterUtils.getSettingFail("SDK", msg, "获取sdk配置失败", msg, throwable.getMessage());
                    }

                    @Override
                    public void onNormal(ConfigEntity entity) {

                        // A null entity sends no success events and leaves the config repository
                        // uninitialized.
                        if (entity != null) {

                            SDKReporterUtils.track(FunctionConstants.SDK, PlatformConstants.BC, "q1_get_setting_suc");

                            SDKReporterUtils.getSettingSuc("SDK");

                            CacheFactory.obtainRepository(ConfigRepository.class).init(entity);
                        }

                    }
                });
    }


    /**
     * Sends the calls in this order, but each finishes through its own callback, so the order of
     * completion is not fixed and no step waits on another.
     */
    public static void initRequest() {
        requestConfig();
        TextManager.queryConfigTexts();
        requestServerTime();
        requestDevelop();

    }

    /***
     * 取消账号链接
     */
    public static final String ACCOUNT_CANCEL_LINK_EA = "https://login-ea.example/h5/logout.html?token=";
    /**
     * Both links end in "token=", so a caller must append the token to get a usable URL.
     */
    public static final String ACCOUNT_CANCEL_LINK_DEBUG = "http://www.dev.example/h5/logout.html?token=";
}
