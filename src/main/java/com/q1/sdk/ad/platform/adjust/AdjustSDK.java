/*
 * Connects the app's ad-platform interface to the Adjust SDK. appInit reads string resources and
 * the registered AD function config, builds an AdjustConfig and starts Adjust; the other methods
 * turn the app's parameter, data and listener types into Adjust calls and results. Results from
 * Adjust, such as attribution, event and session outcomes and deferred deeplinks, are converted
 * through DataUtils. They are then forwarded to the OnAdjustListener taken from the config data
 * and to the attribution listener set by addListener. Shared state is the two listener fields, the
 * last converted attribution, the key set of the most recently added global parameters and the
 * application context. appInit has to run first, since it stores mContext, which the token and
 * OAID lookups and the advertising-ID reads depend on, and many public methods first consult
 * checkInitFail and return early when it reports true.
 */
package com.q1.sdk.ad.platform.adjust;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustLinkResolution;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnAttributionReadListener;
import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.q1.common.Q1ContextWrapper;
import androidx.lifecycle.Observer;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ResUtils;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAdjustListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdConfig;
import com.q1.sdk.ad.server.data.AdFunConfig;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.ad.server.data.AdjustV5UrlStrategy;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.MetaUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class AdjustSDK extends AdPlatformFunIpm implements AdjustExt {

    /**
     * Flag value compared with the Q1_BC_ADJUST_INSTALL_STATE string resource each time a push
     * token arrives; only an exact "1" passes the token on to Adjust.
     */
    public static final String Q1_BC_ADJUST_INSTALL_STATE = "1";
    public static final String Q1_BC_ADJUST_UUID_CALLBACK_ONE = "1";
    /**
     * Value of the Q1_BC_ADJUST_ENVIRONMENT resource that selects the sandbox environment; any
     * other value, including a missing one, gives production.
     */
    public static final String Q1_BC_ADJUST_ENVIRONMENT_ONE = "1";
    /**
     * Value of the Q1_BC_ADJUST_WAIT_CMP resource that makes appInit subscribe to consent (UmpDma)
     * updates and forward each one to Adjust.
     */
    public static final String Q1_BC_ADJUST_WAIT_CMP_ONE = "1";
    /**
     * Set only inside initAdjust from the config data; it stays null when no AdjustConfigData was
     * found, and deeplinks and tracking results are then logged but not forwarded.
     */
    private OnAdjustListener listener;
    // 保存归因信息
    private AdjustAttribution adjustAttribution;
    // 归因结果回调
    private OnAttributionChangedListener changedListener;
    // 注册的键
    private Set<String> mKeys;
    // 上下文
    private Context mContext;

    /**
     * Does nothing; all Adjust setup happens in appInit.
     */
    @Override
    public void init() {

    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Adjust;
    }

    /**
     * Forwards the data URI of the main activity's launch intent to the OnAdjustListener. It
     * returns without effect when the intent, its URI or the listener is absent, so an app started
     * without a link does nothing here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent mainAct = Q1ContextWrapper.getMainActivity().getIntent();
        if (mainAct == null) {
            return;
        }
        Uri data = mainAct.getData();
        if (data == null) {
            return;
        }
        if (listener != null) {
            listener.getDeeplinkData(data);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {


    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * Same forwarding as onCreate, for intents delivered to an activity that is already running;
     * the URI goes to the listener only and is not passed to Adjust.processDeeplink.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        if (listener != null) {
            listener.getDeeplinkData(data);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        String value = ResUtils.getStringValue(application, "Q1_BC_ADJUST_WAIT_CMP");
        // The consent observer is registered only when the flag is exactly "1". Each UmpDma posted
        // on the CMP channel then goes straight to sendDmaToAdjustSdk for as long as the process
        // lives, because observeForever has no lifecycle owner.
        if (TextUtils.equals(value, Q1_BC_ADJUST_WAIT_CMP_ONE)) {
            SDKLogger.d("设置监听等待ump结果");
            LiveDataBus.get().with(BusForeverConstant.CMP.DATA, UmpDma.class).observeForever(new Observer<UmpDma>() {
                @Override
                public void onChanged(UmpDma umpDma) {
                    sendDmaToAdjustSdk(umpDma);
                }
            });
        }
        // 注册token
        LiveDataBus.get().with(BusForeverConstant.PUSH.PUSH_TOKEN, String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String token) {
                SDKLogger.d("收到firebase token通知");
                // 开启卸载重装，设置token
                if (TextUtils.equals(ResUtils.getStringValue(application, "Q1_BC_ADJUST_INSTALL_STATE"), Q1_BC_ADJUST_INSTALL_STATE)) {
                    SDKLogger.d("开启卸载重装功能");
                    Adjust.setPushToken(token, Q1ContextWrapper.getContext());
                }
            }
        });

        // adjustConfigData ends up null when the AD function data is not an AdFunConfig,
        // including when none is registered. initAdjust then falls back to a default AdjustConfig.
        FunctionConfig funConfig = CommonConfig.getFunctionConfigs().get(FunctionConstants.AD.getFunctionCode());
        // The cast assumes that the Adjust entry of AdFunConfig is an AdjustConfigData; another
        // type there would throw ClassCastException.
        AdjustConfigData adjustConfigData = funConfig != null && funConfig.getFunData() instanceof AdFunConfig
                ? (AdjustConfigData) ((AdFunConfig) funConfig.getFunData()).getConfig(PlatformConstants.Adjust) : null;
        // mContext must be assigned before initAdjust, because adjustAppToken and adjustOpenOaid
        // read their resources through it.
        mContext = application;
        initAdjust(adjustConfigData, application);
    }


    /**
     * 初始化Adjust
     *
     * @param adjustConfigData 配置
     */
    private void initAdjust(AdjustConfigData adjustConfigData, Context application) {

        // The app token is resolved first. Without one the method stops before any Adjust call, so
        // neither the listeners nor Adjust.initSdk are set up.
        String adjustAppToken = adjustAppToken();
        if (TextUtils.isEmpty(adjustAppToken)) {
            setInitFail();
            SDKLogger.e("初始化失败:Q1_BC_ADJUST_APP_TOKEN未配置");
            return;
        }
        // OAID reading is turned on before initSdk only when Q1_BC_ADJUST_OPEN_OAID is "1"; a
        // lookup that throws yields "" and skips it.
        if (TextUtils.equals(adjustOpenOaid(), "1")) {
            SDKLogger.d("开启adjust的oiad功能");
            AdjustOaid.readOaid(application);
        }
        // AdConfig here only carries the token into the AdjustConfig constructors below.
        AdConfig config = new AdConfig();
        config.appToken = adjustAppToken;
        String defaultEnvironment;
        // Example: a resource value of "1" gives ENVIRONMENT_SANDBOX, while "0", "" or a missing
        // resource gives ENVIRONMENT_PRODUCTION.
        if (TextUtils.equals(ResUtils.getStringValue(application, "Q1_BC_ADJUST_ENVIRONMENT"), Q1_BC_ADJUST_ENVIRONMENT_ONE)) {
            defaultEnvironment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            defaultEnvironment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        AdjustConfig adjustConfig = null;
        // With config data, each optional setting is applied only when present. Strings are
        // applied when non-empty, flags when true, the deduplication size when above zero, and the
        // URL strategy and parameter maps when non-null.
        if (adjustConfigData != null) {
            // The suppress-log-level choice is fixed when the config is constructed, which is why
            // it comes from the data here while the fallback below passes false.
            adjustConfig = new AdjustConfig(application, config.appToken, defaultEnvironment, adjustConfigData.isAllowSuppressLogLevel());
            SDKLogger.d("adjust 属性配置 ：" + adjustConfigData.toString());
            // The listener is replaced on every run, including from restartAdjust; when
            // adjustConfigData is null the previous listener is kept.
            this.listener = adjustConfigData.getListener();
            SDKLogger.d("adjust 属性配置 setLogLevel:" + adjustConfigData.getLogLevel());
            // DataUtils maps the app's own log level value onto Adjust's log level.
            adjustConfig.setLogLevel(DataUtils.logLevelLocal2Adjust(adjustConfigData.getLogLevel()));
            if (!TextUtils.isEmpty(adjustConfigData.getExternalDeviceId())) {
                SDKLogger.d("adjust 属性配置 setExternalDeviceId:" + adjustConfigData.getExternalDeviceId());
                adjustConfig.setExternalDeviceId(adjustConfigData.getExternalDeviceId());
            }
            if (!TextUtils.isEmpty(adjustConfigData.getDefaultTracker())) {
                SDKLogger.d("adjust 属性配置 setDefaultTracker:" + adjustConfigData.getDefaultTracker());
                adjustConfig.setDefaultTracker(adjustConfigData.getDefaultTracker());
            }
            if (adjustConfigData.isCostDataInAttribution()) {
                SDKLogger.d("adjust 属性配置 enableCostDataInAttribution:" + adjustConfigData.isCostDataInAttribution());
                adjustConfig.enableCostDataInAttribution();
            }
            if (adjustConfigData.isSendInBackground()) {
                SDKLogger.d("adjust 属性配置 enableSendingInBackground:" + adjustConfigData.isSendInBackground());
                adjustConfig.enableSendingInBackground();
            }
            if (adjustConfigData.isPreinstallTrackingEnabled()) {
                SDKLogger.d("adjust 属性配置 enablePreinstallTracking:" + adjustConfigData.isPreinstallTrackingEnabled());
                adjustConfig.enablePreinstallTracking();
            }
            if (!TextUtils.isEmpty(adjustConfigData.getProcessName())) {
                SDKLogger.d("adjust 属性配置 setProcessName:" + adjustConfigData.getProcessName());
                adjustConfig.setProcessName(adjustConfigData.getProcessName());
            }
            // Only a positive size is applied; for example 0 or -5 leaves the deduplication size
            // unset on the config.
            if (adjustConfigData.getEventDeduplicationIdsMaxSize() > 0) {
                SDKLogger.d("adjust 属性配置 setEventDeduplicationIdsMaxSize:" + adjustConfigData.getEventDeduplicationIdsMaxSize());
                adjustConfig.setEventDeduplicationIdsMaxSize(adjustConfigData.getEventDeduplicationIdsMaxSize());
            }
            if (adjustConfigData.getAdjustV5UrlStrategy() != null) {
                AdjustV5UrlStrategy adjustV5UrlStrategy = adjustConfigData.getAdjustV5UrlStrategy();
                SDKLogger.d("adjust 属性配置 setUrlStrategy:" + GsonUtils.toJson(adjustV5UrlStrategy));
                adjustConfig.setUrlStrategy(adjustV5UrlStrategy.getUrlStrategyDomains(), adjustV5UrlStrategy.isUseSubdomains(), adjustV5UrlStrategy.isDataResidency());
            }
            if (adjustConfigData.isCoppaCompliance()) {
                SDKLogger.d("adjust 属性配置 enableCoppaCompliance:" + adjustConfigData.isCoppaCompliance());
                adjustConfig.enableCoppaCompliance();
            }
            if (adjustConfigData.isPlayStoreKidsCompliance()) {
                SDKLogger.d("adjust 属性配置 enablePlayStoreKidsCompliance:" + adjustConfigData.isPlayStoreKidsCompliance());
                adjustConfig.enablePlayStoreKidsCompliance();
            }
            // These three maps go through methods that each call checkInitFail first, before
            // Adjust.initSdk runs at the end of this method. Each of them that adds entries
            // replaces mKeys with its own key set.
            if (adjustConfigData.getProperties() != null) {
                SDKLogger.d("adjust 属性配置 addGlobalCallbackParameter:" + adjustConfigData.getProperties());
                registerSuperProperties(getPlatform(), adjustConfigData.getProperties());
            }
            if (adjustConfigData.getGlobalCallbackParameters() != null) {
                SDKLogger.d("adjust 属性配置 addGlobalCallbackParameter:" + adjustConfigData.getGlobalCallbackParameters());
                addGlobalCallbackParameter(adjustConfigData.getGlobalCallbackParameters());
            }
            if (adjustConfigData.getGlobalPartnerParameters() != null) {
                SDKLogger.d("adjust 属性配置 addGlobalCallbackParameter:" + adjustConfigData.getGlobalPartnerParameters());
                addGlobalPartnerParameter(adjustConfigData.getGlobalPartnerParameters());
            }
        }
        // Without config data, a plain config with suppress-log-level off is used, so none of the
        // optional settings or global maps above apply.
        if (adjustConfig == null) {
            adjustConfig = new AdjustConfig(application, config.appToken, defaultEnvironment, false);
        }
        // 设置MIR开放API
        String adjustFbAppId = ResUtils.getStringValue(application, "Q1_BC_ADJUST_META_APP_ID");
        // The Meta app ID is applied on both config paths, but only when the resource is
        // non-empty.
        if (!TextUtils.isEmpty(adjustFbAppId)) {
            SDKLogger.d("设置Facebook MIR:" + adjustFbAppId);
            adjustConfig.setFbAppId(adjustFbAppId);
        }
        // UUID is added straight through Adjust, skipping checkInitFail, and it is not stored in
        // mKeys. clearSuperProperties therefore removes it only if a later map also used the key
        // UUID.
        Adjust.addGlobalCallbackParameter("UUID", AppParameter.uuid());

        //归因信息监听
        adjustConfig.setOnAttributionChangedListener(new com.adjust.sdk.OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(com.adjust.sdk.AdjustAttribution attribution) {
                // The converted attribution is cached for getAttribution(). Each listener then
                // receives a separate conversion of the same Adjust object rather than the cached
                // instance.
                adjustAttribution = DataUtils.adjust2Native(attribution);
                if (changedListener != null) {
                    changedListener.onAttributionChanged(DataUtils.adjust2Native(attribution));
                }
                if (listener != null) {
                    listener.onAttributionChanged(DataUtils.adjust2Native(attribution));
                }
            }
        });
        //事件与会话上报结果监听
        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                if (listener != null) {
                    listener.onFinishedEventTrackingSucceeded(DataUtils.adjust2Native(adjustEventSuccess));
                }
                SDKLogger.d("onFinishedEventTrackingSucceeded:" + adjustEventSuccess.eventToken + ":success");
            }
        });
        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                if (listener != null) {
                    listener.onFinishedEventTrackingFailed(DataUtils.adjust2Native(adjustEventFailure));
                }
                // Failures are logged with the message from Adjust so the reason is visible even
                // when no listener is set.
                SDKLogger.i("onFinishedEventTrackingFailed:" + adjustEventFailure.eventToken + ":fail:" + adjustEventFailure.message);
            }
        });
        adjustConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                if (listener != null) {
                    listener.onFinishedSessionTrackingSucceeded(DataUtils.adjust2Native(adjustSessionSuccess));
                }
                SDKLogger.d("onFinishedSessionTrackingSucceeded:" + adjustSessionSuccess.toString() + ":success:" + adjustSessionSuccess.message);
            }
        });
        adjustConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
                if (listener != null) {
                    listener.onFinishedSessionTrackingFailed(DataUtils.adjust2Native(adjustSessionFailure));
                }
                SDKLogger.i("onFinishedSessionTrackingFailed:" + adjustSessionFailure.toString() + ":fail:" + adjustSessionFailure.message);
            }
        });
        // The listener's return value is handed back to Adjust for the deferred link.
        adjustConfig.setOnDeferredDeeplinkResponseListener(new OnDeferredDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deepLink) {
                if (listener != null) {
                    return listener.launchReceivedDeeplink(deepLink);
                }
                // With no listener, false is returned for every deferred deeplink.
                return false;
            }
        });
        // Starts Adjust with the finished config; every listener above has to be attached before
        // this call because the config is passed in here.
        Adjust.initSdk(adjustConfig);
    }

    /**
     * 上报广告收入
     *
     * @param revenue          广告收益
     * @param currency         货币名称
     * @param adRevenueUnit    广告位ID
     * @param adRevenuePlacement 广告位置签名
     * @param adRevenueNetwork 广告网络或聚合平台
     * @param adImpressionsCount 广告视图
     */
    @Override
    public void trackAdmobRevenue(double revenue, String currency, String adRevenueUnit, String adRevenuePlacement, String adRevenueNetwork, int adImpressionsCount) {
        // Each argument is included in the message passed to checkInitFail.
        if (checkInitFail("trackAdmobRevenue 上报广告收入: " + revenue + ", currency: " + currency + ", network: " + adRevenueNetwork
                + ", unitId: " + adRevenueUnit + ", placement: " + adRevenuePlacement + ", impressionsCount: " + adImpressionsCount)) {
            return;
        }
        // 初始化 AdjustAdRevenue 实例，数据源需要固定传 admob_sdk
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");

        // 设置收益详细信息
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            // Zero revenue is still set because the test is >= 0, for example 0.0 with "USD". A
            // negative amount or an empty currency leaves revenue unset while the event is still
            // tracked.
            adRevenue.setRevenue(revenue, currency);
        }

        // 设置广告的网络或聚合平台（可选）
        if (!TextUtils.isEmpty(adRevenueNetwork)) {
            adRevenue.setAdRevenueNetwork(adRevenueNetwork);
        }

        // 设置广告的单位 ID（可选）
        if (!TextUtils.isEmpty(adRevenueUnit)) {
            adRevenue.setAdRevenueUnit(adRevenueUnit);
        }

        // 设置广告的位置签名（可选）
        if (!TextUtils.isEmpty(adRevenuePlacement)) {
            adRevenue.setAdRevenuePlacement(adRevenuePlacement);
        }

        // 设置应用内广告视图的次数（可选）
        if (adImpressionsCount >= 0) {
            // Zero impressions are sent; only negative counts are dropped, for example -1 leaves
            // the count unset.
            adRevenue.setAdImpressionsCount(adImpressionsCount);
        }
        // 跟踪广告收益
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * 再归因
     */
    @Override
    public void processDeeplink(Uri deeplink) {
        if (checkInitFail("processDeeplink 深度链接再归因：" + deeplink)) {
            return;
        }
        // The URI is wrapped in an AdjustDeeplink and passed with the app context from
        // Q1ContextWrapper.
        Adjust.processDeeplink(new AdjustDeeplink(deeplink), Q1ContextWrapper.getContext());
    }

    /**
     * 获取上次的深层链接
     */
    @Override
    public void getLastDeeplink(OnLastDeeplinkReadListener listener) {
        if (checkInitFail("getLastDeeplink 获取最近解析链接")) {
            return;
        }
        // The read is asynchronous, and the caller's listener runs inside the Adjust callback.
        Adjust.getLastDeeplink(Q1ContextWrapper.getContext(), new com.adjust.sdk.OnLastDeeplinkReadListener() {
            @Override
            public void onLastDeeplinkRead(Uri lastDeeplink) {
                SDKLogger.d("getLastDeeplink 获取最近解析链接结果：" + lastDeeplink);
                if (lastDeeplink != null) {
                    // A null last deeplink is only logged. The caller's listener is not called at
                    // all in that case, so callers cannot rely on getting a reply.
                    listener.onLastDeeplinkRead(lastDeeplink);
                }
            }
        });
    }

    /**
     * 解析链接
     *
     * @param resolveUrl URL 链接
     * @param whiteList  所有有效的自定义域名
     */
    @Override
    public void resolveLink(String resolveUrl, String[] whiteList, AdjustLinkResolutionListener listener) {
        if (checkInitFail("resolveLink 链接解析：" + resolveUrl + "--" + Arrays.toString(whiteList))) {
            return;
        }
        // whiteList is passed through as given. A null resolved URL is logged and not forwarded,
        // just as in getLastDeeplink.
        AdjustLinkResolution.resolveLink(resolveUrl, whiteList, new AdjustLinkResolution.AdjustLinkResolutionCallback() {
            @Override
            public void resolvedLinkCallback(Uri url) {
                SDKLogger.d("resolveLink 链接解析结果：" + url);
                if (url != null) {
                    listener.resolvedLinkCallback(url);
                }
            }
        });
    }

    /**
     * 遵守 GDPR（针对欧盟地区）
     */
    @Override
    public void gdprForgetMe() {
        if (checkInitFail("gdprForgetMe")) {
            return;
        }
        // Passes the forget-me request to Adjust using the context from Q1ContextWrapper.
        Adjust.gdprForgetMe(Q1ContextWrapper.getContext());
    }

    /**
     * 针对特定用户的第三方分享
     */
    @Override
    public void trackThirdPartySharing(AdjustThirdPartySharing adjustThirdPartySharing) {
        if (checkInitFail("trackThirdPartySharing 针对特定用户的第三方分享：" + GsonUtils.toJson(adjustThirdPartySharing))) {
            return;
        }
        // DataUtils converts the app's sharing object into Adjust's AdjustThirdPartySharing before
        // it is sent.
        Adjust.trackThirdPartySharing(DataUtils.adjust2Native(adjustThirdPartySharing));
    }

    /**
     * 记录用户同意事件
     */
    @Override
    public void trackMeasurementConsent(boolean enabled) {
        if (checkInitFail("trackMeasurementConsent ：" + enabled)) {
            return;
        }
        // The consent flag is passed through unchanged; true and false both lead to an Adjust
        // call.
        Adjust.trackMeasurementConsent(enabled);
    }

    /**
     * 事件上报
     */
    @Override
    public void trackEvent(BaseParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }
        // The null check comes after checkInitFail, so a null params is still reported there
        // before being ignored.
        if (params == null) {
            return;
        }
        // Ad-revenue params are routed to trackAdEvent. Every other BaseParams must be an
        // AdjustParams, or the cast below throws ClassCastException.
        if (params instanceof BaseParams.AdjustAdParams) {
            trackAdEvent(params);
            return;
        }
        BaseParams.AdjustParams param = (BaseParams.AdjustParams) params;
        String eventToken = param.eventToken;
        // Without an event token nothing is sent, because AdjustEvent is built from it.
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!TextUtils.isEmpty(param.orderId)) {
            adjustEvent.setOrderId(param.orderId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set orderId:" + param.orderId);
        }
        if (!TextUtils.isEmpty(param.deduplicationId)) {
            adjustEvent.setDeduplicationId(param.deduplicationId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set deduplicationId:" + param.deduplicationId);
        }
        // Revenue needs a positive amount and a currency. For example, 9.99 with "USD" is set,
        // while 0 or an empty currency leaves the event without revenue, unlike trackAdmobRevenue,
        // which accepts 0.
        if (param.payRevenue > 0 && !TextUtils.isEmpty(param.payCurrency)) {
            adjustEvent.setRevenue(param.payRevenue, param.payCurrency);
            SDKLogger.d("AdjustEvent: " + eventToken + " set payRevenue:" + param.payRevenue + param.payCurrency);
        }
        // Every entry of the map is copied onto the event. A null map is skipped; an empty map
        // adds nothing but is still logged.
        if (param.callBackParams != null) {
            for (Map.Entry<String, String> entry : param.callBackParams.entrySet()) {
                adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustEvent: " + eventToken + " set callBackParams:" + param.callBackParams.toString());
        }
        if (param.partnerParams != null) {
            for (Map.Entry<String, String> entry : param.partnerParams.entrySet()) {
                adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustEvent: " + eventToken + " set partnerParams:" + param.partnerParams.toString());
        }
        if (!TextUtils.isEmpty(param.callBackId)) {
            adjustEvent.setCallbackId(param.callBackId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set callBackId:" + param.callBackId);
        }
        if (!TextUtils.isEmpty(param.productId)) {
            adjustEvent.setProductId(param.productId);
            SDKLogger.d("AdjustEvent: " + eventToken + " set productId:" + param.productId);
        }
        if (!TextUtils.isEmpty(param.purchaseToken)) {
            adjustEvent.setPurchaseToken(param.purchaseToken);
            // Only the fact that a purchase token was set is logged, not the token value.
            SDKLogger.d("AdjustEvent: " + eventToken + " set purchaseToken");
        }
        // 上报自定义事件
        Adjust.trackEvent(adjustEvent);
        SDKLogger.d("AdjustEvent: " + eventToken + " track");
    }


    // 广告事件上报
    private void trackAdEvent(BaseParams params) {
        // Reached from trackEvent after its own checkInitFail, so the check runs a second time
        // here.
        if (checkInitFail("trackAdEvent 广告收入事件上报")) {
            return;
        }
        BaseParams.AdjustAdParams param = (BaseParams.AdjustAdParams) params;
        String source = param.source;
        // The source becomes the AdjustAdRevenue data source (trackAdmobRevenue uses admob_sdk);
        // an empty source means nothing is sent.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(source);
        // Same positive-revenue rule as trackEvent, so 0 revenue is not set here, while an
        // impressions count of 0 is set on the next check.
        if (param.payRevenue > 0 && !TextUtils.isEmpty(param.payCurrency)) {
            adjustAdRevenue.setRevenue(param.payRevenue, param.payCurrency);
            SDKLogger.d("AdjustAdEvent: " + source + " set payRevenue:" + param.payRevenue + param.payCurrency);
        }
        if (param.adImpressionsCount >= 0) {
            adjustAdRevenue.setAdImpressionsCount(param.adImpressionsCount);
            SDKLogger.d("AdjustAdEvent: " + source + " set adImpressionsCount:" + param.adImpressionsCount);
        }
        if (!TextUtils.isEmpty(param.adRevenueNetwork)) {
            adjustAdRevenue.setAdRevenueNetwork(param.adRevenueNetwork);
            SDKLogger.d("AdjustAdEvent: " + source + " set adRevenueNetwork:" + param.adRevenueNetwork);
        }
        if (!TextUtils.isEmpty(param.adRevenueUnit)) {
            adjustAdRevenue.setAdRevenueUnit(param.adRevenueUnit);
            SDKLogger.d("AdjustAdEvent: " + source + " set adRevenueUnit:" + param.adRevenueUnit);
        }
        if (!TextUtils.isEmpty(param.adRevenuePlacement)) {
            adjustAdRevenue.setAdRevenuePlacement(param.adRevenuePlacement);
            SDKLogger.d("AdjustAdEvent: " + source + " set adRevenuePlacement:" + param.adRevenuePlacement);
        }
        // Callback and partner maps are copied entry by entry as in trackEvent; null maps are
        // skipped.
        if (param.callBackParams != null) {
            for (Map.Entry<String, String> entry : param.callBackParams.entrySet()) {
                adjustAdRevenue.addCallbackParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustAdEvent: " + source + " set callBackParams:" + param.callBackParams.toString());
        }
        if (param.partnerParams != null) {
            for (Map.Entry<String, String> entry : param.partnerParams.entrySet()) {
                adjustAdRevenue.addPartnerParameter(entry.getKey(), entry.getValue());
            }
            SDKLogger.d("AdjustAdEvent: " + source + " set partnerParams:" + param.partnerParams.toString());
        }

        Adjust.trackAdRevenue(adjustAdRevenue);
        SDKLogger.d("AdjustAdEvent: " + source + " track");
    }

    /**
     * Shared path for all the named track methods taking AdParams. Only eventToken and the
     * optional callbackId reach Adjust, so fields such as revenue or order ID are not used here.
     */
    @Override
    public void trackEvent(AdParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }
        if (params == null) {
            return;
        }
        String eventToken = params.eventToken;
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // The callback ID is attached only when non-empty; otherwise the event is sent with the
        // token alone.
        if (!TextUtils.isEmpty(params.callbackId)) {
            adjustEvent.setCallbackId(params.callbackId);
        }
        // 上报自定义事件
        Adjust.trackEvent(adjustEvent);
        SDKLogger.d("AdjustEvent: " + eventToken);
    }

    /**
     * 注册统一回传参数
     */
    @Override
    public void registerSuperProperties(PlatformConstants platformConstants, Map<String, String> envData) {
        // platformConstants is not consulted; the map is always applied to Adjust as global
        // callback parameters.
        if (checkInitFail("registerSuperProperties 配置统一回传参数: " + envData)) {
            return;
        }
        if (envData == null) {
            return;
        }
        if (envData.size() == 0) {
            return;
        }
        // mKeys keeps this map's key set so that clearSuperProperties can remove these keys later;
        // a null or empty map returns before this point and leaves the previous mKeys.
        this.mKeys = envData.keySet();
        for (Map.Entry entry : envData.entrySet()) {
            SDKLogger.d("registerSuperProperties 配置统一回传参数: " + entry.getKey() + ":" + entry.getValue());
            // Entries are read as raw Map.Entry and cast to String for Adjust.
            Adjust.addGlobalCallbackParameter((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * 清除已注册的统一回传参数
     */
    @Override
    public void clearSuperProperties(PlatformConstants platformConstants) {
        if (checkInitFail("clearSuperProperties 清除统一回传参数")) {
            return;
        }
        // Removes only the keys last recorded in mKeys, which may come from
        // registerSuperProperties, addGlobalCallbackParameter or addGlobalPartnerParameter.
        if (mKeys == null) {
            return;
        }
        if (mKeys.size() == 0) {
            return;
        }
        // Each recorded key is removed with removeGlobalCallbackParameter whichever method
        // recorded it. mKeys is not cleared afterwards, so a second call repeats the same
        // removals.
        for (String key : mKeys) {
            Adjust.removeGlobalCallbackParameter(key);
        }
    }


    /**
     * @param params 参数
     */
    @Override
    public void trackPayment(AdParams params) {
        if (checkInitFail("trackPayment 收入事件上报")) {
            return;
        }
        // params is read directly without a null check, so callers must pass a non-null object; an
        // empty token ends the call.
        if (TextUtils.isEmpty(params.eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(params.eventToken);
        // The revenue is set without the checks trackEvent applies, so the amount and currency in
        // params reach Adjust exactly as given.
        adjustEvent.setRevenue(params.payRevenue, params.payCurrency);
        if (!TextUtils.isEmpty(params.orderId)) {
            adjustEvent.setOrderId(params.orderId);
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackInstallApp(AdParams params) {
        // This and the following named track methods all delegate to trackEvent(AdParams), so each
        // sends a plain event identified by its eventToken.
        trackEvent(params);
    }

    @Override
    public void trackAdd2Card(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCompleteRegistration(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCompleteTutorial(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackUnlockAchievement(AdParams params) {
        trackEvent(params);
    }

    /**
     * @param params 参数
     */
    @Override
    public void trackAdClick(AdParams params) {
        trackEvent(params);
    }

    /**
     * @param params 参数
     */
    @Override
    public void trackAdImpression(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAddPaymentInfo(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackContact(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCustomizeProduct(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackDonate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackFindLocation(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackInitiateCheckout(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackRate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSchedule(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSearch(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSpendCredits(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackStartTrial(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSubmitApplication(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSubscribe(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAchieveLevel(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackViewContent(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdd2WishList(AdParams params) {
        trackEvent(params);
    }


    // ===============================接口扩展方法=========================================

    /**
     * 配置统一回传参数
     */
    @Override
    public void addGlobalCallbackParameter(Map<String, String> dynamicParams) {
        if (checkInitFail("addGlobalCallbackParameter 配置统一回传参数：" + dynamicParams)) {
            return;
        }
        if (dynamicParams == null) {
            return;
        }
        if (dynamicParams.isEmpty()) {
            return;
        }

        // Replaces mKeys with this map's keys, so clearSuperProperties afterwards removes these
        // keys rather than the ones registered earlier.
        this.mKeys = dynamicParams.keySet();
        for (Map.Entry entry : dynamicParams.entrySet()) {
            SDKLogger.d("addGlobalCallbackParameter 配置统一回传参数: " + entry.getKey() + ":" + entry.getValue());
            Adjust.addGlobalCallbackParameter((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * 移除特定回传参数
     *
     * @param key 参数
     */
    @Override
    public void removeGlobalCallbackParameter(String key) {
        if (checkInitFail("removeGlobalCallbackParameter 移除指定统一回传参数: " + key)) {
            return;
        }
        // Removes one key from Adjust without updating mKeys, so a later clearSuperProperties may
        // ask Adjust to remove it again.
        Adjust.removeGlobalCallbackParameter(key);
    }

    /**
     * 移除记录的所有回传参数
     */
    @Override
    public void removeGlobalCallbackParameters() {
        if (checkInitFail("removeGlobalCallbackParameters 移除所有统一回传参数 ")) {
            return;
        }
        // Clears every global callback parameter in Adjust, including the UUID added during init,
        // while mKeys still holds its old keys.
        Adjust.removeGlobalCallbackParameters();
    }

    /**
     * 配置统一合作伙伴参数
     */
    @Override
    public void addGlobalPartnerParameter(Map<String, String> dynamicParams) {
        if (checkInitFail("addGlobalPartnerParameter 配置统一合作伙伴参数: " + dynamicParams)) {
            return;
        }
        if (dynamicParams == null) {
            return;
        }
        if (dynamicParams.isEmpty()) {
            return;
        }

        // Also replaces mKeys, so after this call clearSuperProperties works on the partner keys
        // given here.
        this.mKeys = dynamicParams.keySet();
        for (Map.Entry entry : dynamicParams.entrySet()) {
            SDKLogger.d("addGlobalPartnerParameter 配置统一合作伙伴参数: " + entry.getKey() + ":" + entry.getValue());
            Adjust.addGlobalPartnerParameter((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * 移除指定合作伙伴参数
     *
     * @param key 参数
     */
    @Override
    public void removeGlobalPartnerParameter(String key) {
        if (checkInitFail("removeGlobalPartnerParameter 移除指定统一合作伙伴参数: " + key)) {
            return;
        }
        // Removes a single partner key from Adjust; mKeys is left unchanged.
        Adjust.removeGlobalPartnerParameter(key);
    }

    /**
     * 移除所有合作伙伴参数
     */
    @Override
    public void removeGlobalPartnerParameters() {
        if (checkInitFail("removeGlobalPartnerParameters 移除所有统一合作伙伴参数 ")) {
            return;
        }
        Adjust.removeGlobalPartnerParameters();
    }

    /**
     * 将 dma 数据传给adjust
     */
    @Override
    public void sendDmaToAdjustSdk(UmpDma data) {
        if (checkInitFail("sendDmaToAdjustSdk 将dma数据传给adjust：" + GsonUtils.toJson(data))) {
            return;
        }
        // data is read without a null check, so a null UmpDma must not be posted on the consent
        // channel.
        com.adjust.sdk.AdjustThirdPartySharing adjustThirdPartySharing = new com.adjust.sdk.AdjustThirdPartySharing(null);
        // 按 google_dma 设置细粒度选项
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", data.getEea());
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", data.getAd_personalization());
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", data.getAd_user_data());
        // The three granular options under the google_dma key are sent together as one third-party
        // sharing record.
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    /**
     * 设置归因变化监听
     */
    @Override
    public void addListener(OnAttributionChangedListener listener) {
        // Single slot: a new listener replaces the previous one, and passing null stops
        // attribution changes from being forwarded to it.
        this.changedListener = listener;
    }

    /**
     * 获取归因信息
     */
    @Override
    public AdjustAttribution getAttribution() {
        // Returns the cached attribution without calling Adjust. The value is null until the first
        // attribution change or until getAttribution(listener) returns a result.
        return adjustAttribution;
    }

    /**
     * 获取归因信息
     */
    @Override
    public void getAttribution(OnAttributionChangedListener listener) {
        if (checkInitFail("getAttribution 获取归因信息")) {
            return;
        }
        Adjust.getAttribution(new OnAttributionReadListener() {
            @Override
            public void onAttributionRead(com.adjust.sdk.AdjustAttribution attribution) {
                // Refreshes the cache read by getAttribution() before handing the same object to
                // the caller.
                adjustAttribution = DataUtils.adjust2Native(attribution);
                SDKLogger.d("getAttribution 获取归因信息结果：" + GsonUtils.toJson(adjustAttribution));
                listener.onAttributionChanged(adjustAttribution);
            }
        });
    }

    /**
     * 获取Adjust 设备标识符
     */
    @Override
    public void getAdid(OnAdidReadListener listener) {
        if (checkInitFail("getAdid 获取Adjust 设备标识符")) {
            return;
        }
        // The Adjust device ID is forwarded to the caller exactly as Adjust reports it, after
        // logging.
        Adjust.getAdid(new com.adjust.sdk.OnAdidReadListener() {
            @Override
            public void onAdidRead(String adid) {
                SDKLogger.d("getAdid 获取Adjust 设备标识符结果：" + adid);
                listener.onAdidRead(adid);
            }
        });
    }

    /**
     * 获取Google Play 服务广告 ID
     */
    @Override
    public void getGoogleAdId(OnGoogleAdIdReadListener listener) {
        if (checkInitFail("getGoogleAdId 获取Google Play 服务广告 ID")) {
            return;
        }
        // Uses mContext, the Application stored by appInit, rather than the Q1ContextWrapper
        // context used by other calls.
        Adjust.getGoogleAdId(mContext, new com.adjust.sdk.OnGoogleAdIdReadListener() {
            @Override
            public void onGoogleAdIdRead(String adId) {
                SDKLogger.d("getGoogleAdId 获取Google Play 服务广告 ID结果：" + adId);
                listener.onGoogleAdIdRead(adId);
            }
        });
    }

    /**
     * 获取Amazon 广告主 ID
     */
    @Override
    public void getAmazonAdId(OnAmazonAdIdReadListener listener) {
        if (checkInitFail("getAmazonAdId 获取Amazon 广告主 ID")) {
            return;
        }
        // Also reads through mContext, so it depends on appInit having run first.
        Adjust.getAmazonAdId(mContext, new com.adjust.sdk.OnAmazonAdIdReadListener() {
            @Override
            public void onAmazonAdIdRead(String amazonAdId) {
                SDKLogger.d("getAmazonAdId 获取Amazon 广告主 ID结果：" + amazonAdId);
                listener.onAmazonAdIdRead(amazonAdId);
            }
        });
    }

    /**
     * 获取Adjust SDK 版本
     */
    @Override
    public void getSdkVersion(OnSdkVersionReadListener listener) {
        if (checkInitFail("getSdkVersion 获取Adjust SDK 版本")) {
            return;
        }
        // The version string is forwarded unchanged after logging.
        Adjust.getSdkVersion(new com.adjust.sdk.OnSdkVersionReadListener() {
            @Override
            public void onSdkVersionRead(String sdkVersion) {
                SDKLogger.d("getSdkVersion 获取Adjust SDK 版本结果：" + sdkVersion);
                listener.onSdkVersionRead(sdkVersion);
            }
        });
    }

    /**
     * 切换离线模式
     */
    @Override
    public void switchToOfflineMode() {
        if (checkInitFail("switchToOfflineMode 激活离线模式")) {
            return;
        }
        // The switch goes straight to Adjust; switchBackToOnlineMode undoes it.
        Adjust.switchToOfflineMode();
    }

    /**
     * 禁用离线模式
     */
    @Override
    public void switchBackToOnlineMode() {
        if (checkInitFail("switchBackToOnlineMode 禁用离线模式")) {
            return;
        }
        Adjust.switchBackToOnlineMode();
    }

    /**
     * 设置推送标签
     */
    @Override
    public void setPushToken(String token) {
        if (checkInitFail("setPushToken 设置推送标签")) {
            return;
        }
        // Unlike the token observer in appInit, this sets the token without checking the
        // install-state flag.
        Adjust.setPushToken(token, Q1ContextWrapper.getContext());
    }

    /**
     * 禁用 SDK
     */
    @Override
    public void disable() {
        if (checkInitFail("disable 禁用 SDK")) {
            return;
        }
        // Disabling and enabling are passed straight to Adjust; isEnabled reports the current
        // state.
        Adjust.disable();
    }

    /**
     * 启用  SDK
     */
    @Override
    public void enable() {
        if (checkInitFail("enable 启用 SDK")) {
            return;
        }
        Adjust.enable();
    }

    /**
     * 查看 SDK 启用状态
     */
    @Override
    public void isEnabled(OnIsEnabledListener listener) {
        if (checkInitFail("isEnabled 查看 SDK 启用状态")) {
            return;
        }
        // The enabled state is read asynchronously and passed to the caller's listener after
        // logging.
        Adjust.isEnabled(Q1ContextWrapper.getContext(), new com.adjust.sdk.OnIsEnabledListener() {
            @Override
            public void onIsEnabledRead(boolean isEnabled) {
                SDKLogger.d("isEnabled 查看 SDK 启用状态结果：" + isEnabled);
                listener.onIsEnabledRead(isEnabled);
            }
        });
    }

    /**
     * 不读取OAID
     */
    @Override
    public void doNotReadOaid() {
        // Runs without checkInitFail, so it can be called before appInit; initAdjust reads OAID
        // only when Q1_BC_ADJUST_OPEN_OAID is "1".
        AdjustOaid.doNotReadOaid();
    }

    /**
     * 使用新配置重新初始化Adjust
     */
    @Override
    public void restartAdjust(AdjustConfigData configData) {
        // Runs initAdjust again, including a second Adjust.initSdk and another UUID parameter. The
        // wrapper context is cast to Application, so it must be one, and when configData is null
        // the earlier listener is kept.
        initAdjust(configData, (Application) Q1ContextWrapper.getContext());
    }

    /**
     * 除了以上所有接口外的特殊接口的调用
     */
    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformConstants) {
        // Returns null for every platform, so callers get no extension object from this class.
        return null;
    }

    // ===============================本平台的其他方法=========================================


    @Override
    public void trackActivatedApp() {
        // ignore
    }

    /**
     * Looks up the token resource through mContext. If the result is empty or null, or the lookup
     * threw, it falls back to MetaUtils.adjustAppToken(); both Exception and Error are swallowed
     * so that a failed lookup reaches the fallback.
     */
    private String adjustAppToken() {
        String appToken = "";
        try {
            appToken = ResUtils.getStringValue(mContext, "Q1_BC_ADJUST_APP_TOKEN");
        } catch (Exception |
                 Error ignored) {

        }
        if (TextUtils.isEmpty(appToken)) {
            appToken = MetaUtils.adjustAppToken();
        }
        return appToken;
    }

    /**
     * Returns the OAID flag resource, or "" when the lookup throws; initAdjust treats only "1" as
     * on.
     */
    private String adjustOpenOaid() {
        String value = "";
        try {
            value = ResUtils.getStringValue(mContext, "Q1_BC_ADJUST_OPEN_OAID");
        } catch (Exception |
                 Error ignored) {

        }
        return value;
    }

}
