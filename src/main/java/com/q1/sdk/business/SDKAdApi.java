/*
 * Gives the app one shared entry point for ad and attribution calls, obtained through getInstance.
 * Calls specific to Adjust, Firebase, TikTok and Google Admob look up that platform's module (a
 * DynamicApi) through FunHandler's ad SDK, cast it to the matching extension interface and forward
 * the call. When the module is absent they do nothing, or return null or -1. Generic event
 * tracking and super-property calls go straight to the ad SDK. Two static helpers read the Google
 * advertising ID and cache it in AppParameter, and initGoogleAdId also schedules a delayed
 * ReportApi.adCheck when the ID changes.
 */
package com.q1.sdk.business;

import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.ad.server.AdApi;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.ad.server.ext.FirebaseExt;
import com.q1.sdk.ad.server.ext.GoogleExt;
import com.q1.sdk.ad.server.ext.TTExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.utils.GoogleAdIdUtils;
import com.q1.sdk.report.ReportApi;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SDKAdApi implements AdApi, GoogleExt, AdjustExt, FirebaseExt, TTExt {

    /**
     * Private so that the holder class creates the only instance.
     */
    private SDKAdApi() {
    }


    //region ADJUST

    @Override
    public void sendDmaToAdjustSdk(UmpDma dma) {
        // The module found for Adjust must implement AdjustExt, or the cast below throws
        // ClassCastException; every Adjust method here repeats this lookup on each call rather
        // than caching the module.
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        // When no Adjust module is present the call is silently dropped, so callers get no signal
        // that the DMA data was not delivered.
        if (module == null) {
            return;
        }
        ((AdjustExt) module).sendDmaToAdjustSdk(dma);
    }

    @Override
    public void addListener(OnAttributionChangedListener listener) {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null) {
            return;
        }
        ((AdjustExt) module).addListener(listener);
    }

    @Override
    public AdjustAttribution getAttribution() {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null) {
            // Null here means no Adjust module, which callers cannot tell apart from a module that
            // itself returns null.
            return null;
        }
        return ((AdjustExt) module).getAttribution();
    }

    @Override
    public void setPushToken(String token) {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null) {
            return;
        }
        ((AdjustExt) module).setPushToken(token);
    }

    @Override
    public void doNotReadOaid() {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null) {
            return;
        }
        ((AdjustExt) module).doNotReadOaid();
    }

    @Override
    public void restartAdjust(AdjustConfigData configData) {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null) {
            return;
        }
        ((AdjustExt) module).restartAdjust(configData);
    }

    @Override
    public void trackAdmobRevenue(double value, String currencyCode, String adUnit, String adType, String adNetwork, int precisionType) {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Adjust);
        if (module == null){
            return;
        }
        ((AdjustExt) module).trackAdmobRevenue(value, currencyCode, adUnit, adType, adNetwork, precisionType);
    }

    //endregion

    //region FIREBASE

    @Override
    public void sendDmaToFirebaseSdk(UmpDma dma) {
        // Same lookup pattern as the Adjust methods, keyed by the Firebase platform and cast to
        // FirebaseExt.
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Firebase);
        if (module == null) {
            return;
        }
        ((FirebaseExt) module).sendDmaToFirebaseSdk(dma);
    }

    //endregion

    //region Tiktok

    @Override
    public void identify(String externalId, String externalUserName, String phoneNumber, String email) {
        // TikTok calls use the same lookup and cast to TTExt; the identity fields are passed
        // through unchanged.
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Tiktok);
        if (module == null){
            return;
        }
        ((TTExt) module).identify(externalId, externalUserName, phoneNumber, email);
    }

    @Override
    public void logout() {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.Tiktok);
        if (module == null){
            return;
        }
        ((TTExt) module).logout();
    }

    //endregion

    public static SDKAdApi getInstance() {
        // The holder class is loaded only on first access here, so the instance is created lazily,
        // and JVM class initialization makes that creation happen once even across threads.
        return SDKAdApiHandle.SDK_AD_API;
    }

    private static final class SDKAdApiHandle {
        private static final SDKAdApi SDK_AD_API = new SDKAdApi();
    }

    //region GAID

    public static void initGoogleAdId(Context context) {

        // Saving the ID and scheduling the report both happen inside the callback, whenever
        // GoogleAdIdUtils delivers the ID.
        GoogleAdIdUtils.getGoogleAdId(context, new GoogleAdIdUtils.GoogleAdIdCallback() {
            @Override
            public void onGoogleAdIdRead(String adId) {
                // Acts only on a non-empty ID that differs from the stored one. For example, with
                // "a" stored, reading "b" saves "b" and schedules a report, while reading "a"
                // again or an empty ID does nothing.
                if (!TextUtils.isEmpty(adId) && !TextUtils.equals(adId, AppParameter.getGoogleId())) {
                    AppParameter.saveGoogleId(adId);
                    // A new Timer is created for each change, and each Timer starts its own
                    // background thread.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                ReportApi.adCheck();
                            } finally {
                                timer.cancel();
                            }
                        }
                    };
                    // adCheck runs once, about two seconds after the new ID is saved, on the
                    // timer's thread rather than the callback's.
                    timer.schedule(task, 2000L);
                }
            }
        });
    }

    public static void checkGoogleAdId(Context context) {
        // Fetches the ID only when none is stored; unlike initGoogleAdId, it never replaces an
        // existing ID and schedules no report.
        if (TextUtils.isEmpty(AppParameter.getGoogleId())) {
            GoogleAdIdUtils.getGoogleAdId(context, new GoogleAdIdUtils.GoogleAdIdCallback() {
                @Override
                public void onGoogleAdIdRead(String adId) {
                    AppParameter.saveGoogleId(adId);
                }
            });
        }
    }

    //endregion

    //region AD EVENT

    public void track(BaseParams baseParams) {
        // Forwards to the ad SDK's trackEvent, the same path as trackEvent(BaseParams) below.
        FunHandler.getInstance().getAdSdk().trackEvent(baseParams);
    }

    public void track(BaseParams... params) {
        // Each parameter set is tracked separately in argument order: track(a, b) results in two
        // trackEvent calls, a then b, while calling with no arguments does nothing.
        if (params.length > 0) {
            for (BaseParams param : params) {
                track(param);
            }
        }
    }

    @Override
    public void trackEvent(BaseParams baseParams) {
        // This is the AdApi interface method; it and track(BaseParams) reach the same ad SDK call.
        FunHandler.getInstance().getAdSdk().trackEvent(baseParams);
    }

    @Deprecated
    @Override
    public void trackEvent(AdParams adParams) {
        // Deprecated overload taking AdParams, forwarded to the ad SDK's matching overload.
        FunHandler.getInstance().getAdSdk().trackEvent(adParams);
    }

    public void registerSuperProperties(PlatformConstants[] platforms, Map<String, String> properties) {
        // Registers the same property map once per listed platform, so [X, Y] results in two
        // registerSuperProperties calls sharing one map; an empty array does nothing.
        for (PlatformConstants platform : platforms) {
            FunHandler.getInstance().getAdSdk().registerSuperProperties(platform, properties);
        }
    }

    public void clearSuperProperties(PlatformConstants[] platforms) {
        // Clears each platform in array order using the single-platform path.
        for (PlatformConstants platform : platforms) {
            FunHandler.getInstance().getAdSdk().clearSuperProperties(platform);
        }
    }

    @Override
    public void registerSuperProperties(PlatformConstants platform, Map<String, String> properties) {
        // Single-platform form. Unlike the extension calls, this method and the track methods
        // below go straight to the ad SDK without checking whether a platform module exists.
        FunHandler.getInstance().getAdSdk().registerSuperProperties(platform, properties);
    }

    @Override
    public void clearSuperProperties(PlatformConstants platform) {
        FunHandler.getInstance().getAdSdk().clearSuperProperties(platform);
    }

    @Override
    public void trackPayment(AdParams adParams) {
        // Each standard event method from here to the end of the region forwards its AdParams
        // unchanged to the ad SDK method of the same name.
        FunHandler.getInstance().getAdSdk().trackPayment(adParams);
    }

    @Override
    public void trackActivatedApp() {
        FunHandler.getInstance().getAdSdk().trackActivatedApp();
    }

    @Override
    public void trackInstallApp(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackInstallApp(adParams);
    }

    @Override
    public void trackAdd2Card(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAdd2Card(adParams);
    }

    @Override
    public void trackCompleteRegistration(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackCompleteRegistration(adParams);
    }

    @Override
    public void trackCompleteTutorial(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackCompleteTutorial(adParams);
    }

    @Override
    public void trackUnlockAchievement(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackUnlockAchievement(adParams);
    }

    @Override
    public void trackAdClick(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAdClick(adParams);
    }

    @Override
    public void trackAdImpression(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAdImpression(adParams);
    }

    @Override
    public void trackAddPaymentInfo(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAddPaymentInfo(adParams);
    }

    @Override
    public void trackContact(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackContact(adParams);
    }

    @Override
    public void trackCustomizeProduct(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackCustomizeProduct(adParams);
    }

    @Override
    public void trackDonate(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackDonate(adParams);
    }

    @Override
    public void trackFindLocation(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackFindLocation(adParams);
    }

    @Override
    public void trackInitiateCheckout(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackInitiateCheckout(adParams);
    }

    @Override
    public void trackRate(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackRate(adParams);
    }

    @Override
    public void trackSchedule(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackSchedule(adParams);
    }

    @Override
    public void trackSearch(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackSearch(adParams);
    }

    @Override
    public void trackSpendCredits(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackSpendCredits(adParams);
    }

    @Override
    public void trackStartTrial(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackStartTrial(adParams);
    }

    @Override
    public void trackSubmitApplication(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackSubmitApplication(adParams);
    }

    @Override
    public void trackSubscribe(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackSubscribe(adParams);
    }

    @Override
    public void trackAchieveLevel(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAchieveLevel(adParams);
    }

    @Override
    public void trackViewContent(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackViewContent(adParams);
    }

    @Override
    public void trackAdd2WishList(AdParams adParams) {
        FunHandler.getInstance().getAdSdk().trackAdd2WishList(adParams);
    }

    //endregion

    //region ADMOB

    @Override
    public void loadAdmob(String adUnitId, LoadMobAdCallback callback) {
        // Admob calls look up the module registered under GOOGLE and cast it to GoogleExt. If the
        // module is missing, the load is dropped and the callback is never invoked from here.
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if (module == null){
            return;
        }
        ((GoogleExt) module).loadAdmob(adUnitId, callback);
    }

    @Override
    public void loadAdmob(String[] adUnitId, LoadMobAdCallback callback) {
        // This array overload passes the whole list of unit ids to the module in one call.
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if (module == null){
            return;
        }
        ((GoogleExt) module).loadAdmob(adUnitId, callback);
    }

    @Override
    public int showAdmob(String adUnitId, String s, MobAdCallback callback) {
        DynamicApi module = FunHandler.getInstance().getAdSdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if (module == null){
            // Returns -1 when no Google module exists; any other value comes from the module's own
            // showAdmob.
            return -1;
        }
        return ((GoogleExt) module).showAdmob(adUnitId, s, callback);
    }

    //endregion
}
