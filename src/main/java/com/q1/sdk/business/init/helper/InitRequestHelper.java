/*
 * Fires three independent signed GET requests (SDK settings, server time and developer settings)
 * plus a text-config query when the SDK starts. Each request starts from HttpParamsHelper's public
 * parameters, adds its own fields, signs the map and parses the reply with a JsonParserAdapter
 * into an entity. Every callback reports success or failure through SDKReporterUtils, tagged SDK,
 * TIME or DEVELOP. Results go into repositories obtained from CacheFactory and into preference
 * storage. init issues the calls one after another, but none of them uses another's result.
 */
package com.q1.sdk.business.init.helper;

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
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitRequestHelper {
    public static final String TAG = "InitRequestHelper";

    public static final String ACCOUNT_CANCEL_LINK_DEBUG = "http://dev.sdk.example/h5/logout.html?token=";
    public static final String ACCOUNT_CANCEL_LINK_EA = "https://login.sdk.example/h5/logout.html?token=";

    /**
     * Tags passed to SDKReporterUtils so that success and failure events show which of the three
     * requests they belong to.
     */
    public static final String SDK = "SDK";
    public static final String TIME = "TIME";
    public static final String DEVELOP = "DEVELOP";

    /**
     * Each helper only starts its request and returns, so init does not wait for any reply, and
     * later code cannot assume the repositories are filled when init returns.
     */
    public static void init() {
        requestConfig();
        TextManager.queryConfigTexts();
        requestServerTime();
        requestDevelop();
    }



    /**
     * Asks for developer settings with the SDK version and sdkType 1 added before signing. On
     * success it turns the custom parameter list into a map, saves selected keys in preference
     * storage, then initializes DeveloperConfigRepository with the entity. On failure it calls
     * setQ1Config on that repository instead.
     */
    private static void requestDevelop() {
        Map<String, Object> map = HttpParamsHelper.getPublicParams();
        map.put(RequestKeys.sdkver, AppParameter.getVersion());
        map.put(RequestKeys.sdkType, 1);
        HttpParamsHelper.putSignParams(map, null);
        String url = Router.makeUrl(Router.Cmd.APPSETTING_DEVELOPER);
        OkHttpUtils
                .get()
                .url(url)
                .params(map)
                .build()
                .setAdapter(new JsonParserAdapter<>(DeveloperConfigEntity.class))
                .execute(new CommonResCallbackV2<DeveloperConfigEntity>() {
                    @Override
                    protected void onFail(String statusMsg, Throwable error) {
                        // This is the only path where init(entity) is not called for developer
                        // settings; setQ1Config is used in its place.
                        SDKReporterUtils.getSettingFail(DEVELOP, statusMsg, "获取开发者信息失败", statusMsg, error.getMessage());
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config();
                    }

                    @Override
                    public void onNormal(DeveloperConfigEntity entity) {
                        SDKReporterUtils.getSettingSuc(DEVELOP);
                        // customParams is a JSON array of key/value objects, parsed by Gson into a
                        // list and copied into a HashMap. For example,
                        // [{"key":"coldCount","value":"3"},{"key":"coldCount","value":"5"}] gives
                        // coldCount -> "5", because a later duplicate key overwrites an earlier
                        // one.
                        if (entity != null && entity.getResult().getCustomParams() != null) {
                            Map<String, Object> map = new HashMap<>();
                            List<DeveloperConfigEntity.resultBean.CustomParams> listTest = GsonUtils.toBean(entity.getResult().getCustomParams(),
                                    new TypeToken<List<DeveloperConfigEntity.resultBean.CustomParams>>() {
                                    }.getType());
                            for (int i = 0; i < listTest.size(); i++) {
                                map.put(listTest.get(i).getKey(), listTest.get(i).getValue());
                            }
                            entity.getResult().setCustomParamsMap(map);
                            if (entity.getResult().getCustomParamsMap() != null) {
                                Map<String, Object> map2 = entity.getResult().getCustomParamsMap();
                                // There are three outcomes: a non-empty value is stored; a present
                                // value that converts to an empty string leaves the stored value
                                // as it was; a missing key clears the stored value to "".
                                // String.valueOf lets a non-string value be stored as text.
                                if (map2.get("report_black_events") != null) {
                                    String report_black_events = String.valueOf(map2.get("report_black_events"));
                                    if (!TextUtils.isEmpty(report_black_events)) {
                                        Q1CacheUtils.setSPreferencesData(
                                                "report_black_events", report_black_events);
                                    }
                                } else {
                                    Q1CacheUtils.setSPreferencesData(
                                            "report_black_events", "");
                                }
                                // From here on, each key is read with a String cast and written
                                // only when it is non-empty. A missing or empty key therefore
                                // keeps whatever value an earlier launch stored.
                                String retryCode = (String) map2.get("retryCode");
                                if (!TextUtils.isEmpty(retryCode)) {
                                    SpUtils.putString("retryCode", retryCode);
                                }

                                String twitterV2URL = (String) map2.get("twitterV2URL");
                                if (!TextUtils.isEmpty(twitterV2URL)) {
                                    SpUtils.putString("twitterV2URL", twitterV2URL);
                                }

                                String twitterV2CONTROL = (String) map2.get("twitterV2CONTROL");
                                if (!TextUtils.isEmpty(twitterV2CONTROL)) {
                                    // Only the exact, case-sensitive string "true" stores true.
                                    // Any other non-empty value, such as "TRUE" or "1", stores
                                    // false.
                                    SpUtils.putBoolean("twitterV2CONTROL", TextUtils.equals(twitterV2CONTROL, "true"));
                                }

                                String twitterTypeCONTROL = (String) map2.get("twitterTypeCONTROL");
                                if (!TextUtils.isEmpty(twitterTypeCONTROL)) {
                                    SpUtils.putBoolean("twitterTypeCONTROL", TextUtils.equals(twitterTypeCONTROL, "true"));
                                }

                                String twitterV1RequestURL = (String) map2.get("twitterV1RequestURL");
                                if (!TextUtils.isEmpty(twitterV1RequestURL)) {
                                    SpUtils.putString("twitterV1RequestURL", twitterV1RequestURL);
                                }

                                String twitterV1AuthorizeURL = (String) map2.get("twitterV1AuthorizeURL");
                                if (!TextUtils.isEmpty(twitterV1AuthorizeURL)) {
                                    SpUtils.putString("twitterV1AuthorizeURL", twitterV1AuthorizeURL);
                                }

                                String twitterV1AccessURL = (String) map2.get("twitterV1AccessURL");
                                if (!TextUtils.isEmpty(twitterV1AccessURL)) {
                                    SpUtils.putString("twitterV1AccessURL", twitterV1AccessURL);
                                }

                                String payRetryRepeatControl = (String) map2.get("payRetryRepeatControl");
                                if (!TextUtils.isEmpty(payRetryRepeatControl)) {
                                    SpUtils.putBoolean("payRetryRepeatControl", TextUtils.equals(payRetryRepeatControl, "true"));
                                }

                                String payRetryRepeatTime = (String) map2.get("payRetryRepeatTime");
                                if (!TextUtils.isEmpty(payRetryRepeatTime)) {
                                    SpUtils.putString("payRetryRepeatTime", payRetryRepeatTime);
                                }

                                // These three keys are written through Q1CacheUtils rather than
                                // SpUtils, so code that reads them must use the same helper.
                                String frequentThreshold = (String) map2.get("frequentThreshold");
                                if (!TextUtils.isEmpty(frequentThreshold)) {
                                    Q1CacheUtils.setSPreferencesData("frequentThreshold", frequentThreshold);
                                }

                                String coldCount = (String) map2.get("coldCount");
                                if (!TextUtils.isEmpty(coldCount)) {
                                    Q1CacheUtils.setSPreferencesData("coldCount", coldCount);
                                }

                                String closeColdIntercept = (String) map2.get("closeColdIntercept");
                                if (!TextUtils.isEmpty(closeColdIntercept)) {
                                    Q1CacheUtils.setSPreferencesData("closeColdIntercept", closeColdIntercept);
                                }

                            }
                        }
                        // Runs for every successful reply, after the preferences above are
                        // written, even when the entity is null or has no custom parameters.
                        CacheFactory.obtainRepository(DeveloperConfigRepository.class).init(entity);
                    }
                });

    }


    /**
     * Sends only the signed public parameters; the reply carries the server time as a single long
     * result.
     */
    private static void requestServerTime() {
        Map<String, Object> map = HttpParamsHelper.getPublicParams();
        HttpParamsHelper.putSignParams(map, null);
        String url = Router.makeUrl(Router.Cmd.SERVER_TIME);

        OkHttpUtils
                .get()
                .url(url)
                .params(map)
                .build()
                .setAdapter(new JsonParserAdapter<>(DateEntity.class))
                .execute(new CommonResCallbackV2<DateEntity>() {

                    @Override
                    protected void onFail(String statusMsg, Throwable error) {
                        SDKReporterUtils.getSettingFail(TIME, statusMsg, "获取服务器时间失败", statusMsg, error.getMessage());
                    }

                    @Override
                    public void onNormal(DateEntity response) {
                        SDKReporterUtils.getSettingSuc(TIME);
                        // A result of zero or less leaves every clock untouched. A positive value
                        // is passed unchanged to TimeSync and to ThinkingAnalytics calibration,
                        // and ReportData is then marked as calibrated.
                        if (response.getResult() > 0L) {
                            //同步服务器时间并校准数数上报时间
                            TimeSync.getInstance().syncServerTime(response.getResult());
                            ThinkingAnalyticsSDK.calibrateTime(response.getResult());
                            ReportData.setCalibrateTime(true);
                        }
                    }
                });


    }

    /**
     * Asks for SDK settings. It adds isInternalTest=1 only in debug reporting mode and always adds
     * the emulator flag, before signing.
     */
    private static void requestConfig() {
        Map<String, Object> map = HttpParamsHelper.getPublicParams();
        if (ReportSpUtils.debug()) {
            map.put("isInternalTest", 1);
        }
        map.put(RequestKeys.IS_EMULATOR, AppParameter.isEmulator());
        HttpParamsHelper.putSignParams(map, null);
        String url = Router.makeUrl(Router.Cmd.APP_SETTING);
        OkHttpUtils
                .get()
                .url(url)
                .params(map)
                .build()
                .setAdapter(new JsonParserAdapter<>(ConfigEntity.class))
                .execute(new CommonResCallbackV2<ConfigEntity>() {
                    @Override
                    protected void onFail(String statusMsg, Throwable error) {
                        SDKReporterUtils.getSettingFail(SDK, statusMsg, "获取sdk配置失败", statusMsg, error.getMessage());
                    }

                    @Override
                    public void onNormal(ConfigEntity entity) {
                        // A null entity in a normal reply is neither reported nor stored, and no
                        // failure event is sent either.
                        if (entity != null) {
                            SDKReporterUtils.getSettingSuc(SDK);
                            CacheFactory.obtainRepository(ConfigRepository.class).init(entity);
                        }
                    }
                });
    }

}
