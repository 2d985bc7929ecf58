/*
 * Sends tracking and attribution events out to the ad platform SDKs held by the inherited manager.
 * Most track methods loop over manager.getAllPlatform() and pass the same AdParams to each
 * platform in the order that list gives, so one call reaches every integrated SDK. The
 * super-property calls and trackEvent(BaseParams) instead pick a single platform. The
 * super-property calls pick it by the PlatformConstants passed in, and trackEvent(BaseParams)
 * picks it by the runtime subclass of the params, through findPlatformSDK. A platform that is not
 * found is logged rather than thrown, except that params of an unrecognised type raise
 * IllegalArgumentException.
 */
package com.q1.sdk.ad;

import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.server.AdFunSDKModule;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.Map;

@SuppressWarnings({"rawtypes","unchecked"})
public class AdModule extends AdFunSDKModule<AdPlatformFunIpm, AdPlatformManager> {
    // Compile-time concatenation gives the tag "AdModule_TAG", which both LogUtils and
    // CommLogUtils error lines use.
    private static final String TAG = "AdModule" + "_TAG";

    // Empty body: calling init here starts nothing, and no platform is touched.
    @Override
    public void init() {
    }

    /**
     * 所有平台都会使用这个方法上报数据
     */
    @Override
    public void trackEvent(AdParams adParams) {
        // No exception is caught in this loop or in the other send-to-all loops below, so if one
        // platform's call throws, the platforms after it in getAllPlatform() receive nothing.
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackEvent(adParams);
        }
    }

    @Override
    public void registerSuperProperties(PlatformConstants platformConstants, Map<String, String> properties) {
        // Only the platform matching platformConstants gets the properties. findSDK returning null
        // means that platform is not integrated, which is logged below instead of thrown.
        AdPlatformFunIpm funIpm = manager.findSDK(platformConstants);
        if (funIpm != null) {
            funIpm.registerSuperProperties(platformConstants, properties);
        } else {
            LogUtils.e(TAG, "模块未集成：" + platformConstants);
        }
    }

    @Override
    public void clearSuperProperties(PlatformConstants platformConstants) {
        // Uses the same lookup as registerSuperProperties, so clearing one platform's properties
        // leaves every other platform's properties as they were.
        AdPlatformFunIpm funIpm = manager.findSDK(platformConstants);
        if (funIpm != null) {
            funIpm.clearSuperProperties(platformConstants);
        } else {
            LogUtils.e(TAG, "模块未集成：" + platformConstants);
        }
    }

    @Override
    public void trackEvent(BaseParams baseParams) {
        // Unlike trackEvent(AdParams), this reaches at most one platform. A null result means the
        // matching SDK was not found, while an unknown params subclass has already thrown inside
        // findPlatformSDK before this check runs.
        AdPlatformFunIpm funIpm = findPlatformSDK(baseParams);
        if (funIpm != null) {
            funIpm.trackEvent(baseParams);
        } else {
            CommLogUtils.e(TAG, "没有找到对应的 ad 平台");
        }
    }

    // Maps each BaseParams subclass to its PlatformConstants and asks manager.findSDK for it. For
    // example, a TTParams instance looks up PlatformConstants.Tiktok. Returns that platform, or
    // null when the lookup finds nothing.
    private AdPlatformFunIpm findPlatformSDK(BaseParams baseParams) {
        // The checks run top to bottom, so an object that is an instance of more than one listed
        // subclass is routed by the first match.
        if (baseParams instanceof BaseParams.AdjustParams) {
            AdPlatformFunIpm funIpm = manager.findSDK(PlatformConstants.Adjust);
            if (funIpm != null) {
                return funIpm;
            }
        } else if (baseParams instanceof BaseParams.FacebookParams) {
            AdPlatformFunIpm funIpm = manager.findSDK(PlatformConstants.Facebook);
            if (funIpm != null) {
                return funIpm;
            }
        } else if (baseParams instanceof BaseParams.FirebaseParams) {
            AdPlatformFunIpm funIpm = manager.findSDK(PlatformConstants.Firebase);
            if (funIpm != null) {
                return funIpm;
            }
        } else if (baseParams instanceof BaseParams.AppsflyerParams) {
            AdPlatformFunIpm funIpm = manager.findSDK(PlatformConstants.Appsflyer);
            if (funIpm != null) {
                return funIpm;
            }
        } else if (baseParams instanceof BaseParams.TTParams) {
            AdPlatformFunIpm funIpm = manager.findSDK(PlatformConstants.Tiktok);
            if (funIpm != null) {
                return funIpm;
            }
        } else {
            //不是任何广告平台的参数，抛出异常
            CommLogUtils.e(TAG, "没有找到对应的 ad 平台");
            // A null baseParams also ends here, because instanceof is false for null. The
            // exception leaves trackEvent(BaseParams) after the log line has been written.
            throw new IllegalArgumentException("Illegal params.");
        }
        // Reached only when a known params type matched but findSDK returned null for its
        // platform.
        return null;
    }

    /**
     * 支付上传
     */
    @Override
    public void trackPayment(AdParams adParams) {
        // Every platform receives the same AdParams reference, so if one platform changes that
        // object, the platforms later in the loop see the change.
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackPayment(adParams);
        }
    }

    /**
     * 启动时触发
     */
    @Override
    public void trackActivatedApp() {
        // Passes no params, so each platform is told only that the app was activated.
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackActivatedApp();
        }
    }

    /**
     * 安装App 上传
     */
    @Override
    public void trackInstallApp(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackInstallApp(adParams);
        }
    }

    /**
     * Add To Card 上传
     */
    @Override
    public void trackAdd2Card(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAdd2Card(adParams);
        }
    }

    /**
     * Complete Registration 上传
     */
    @Override
    public void trackCompleteRegistration(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackCompleteRegistration(adParams);
        }
    }

    /**
     * Complete Tutorial 上传
     */
    @Override
    public void trackCompleteTutorial(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackCompleteTutorial(adParams);
        }
    }

    /**
     * Unlock Achievement 上传
     */
    @Override
    public void trackUnlockAchievement(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackUnlockAchievement(adParams);
        }
    }

    /**
     * 广告点击上传
     */
    @Override
    public void trackAdClick(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAdClick(adParams);
        }
    }

    /**
     * 展示广告上传
     */
    @Override
    public void trackAdImpression(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAdImpression(adParams);
        }
    }

    // This method and the undocumented track methods after it, through trackViewContent, send to
    // every platform without filtering by params type, the same as the documented ones above.
    @Override
    public void trackAddPaymentInfo(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAddPaymentInfo(adParams);
        }
    }

    @Override
    public void trackContact(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackContact(adParams);
        }
    }

    @Override
    public void trackCustomizeProduct(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackCustomizeProduct(adParams);
        }
    }

    @Override
    public void trackDonate(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackDonate(adParams);
        }
    }

    @Override
    public void trackFindLocation(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackFindLocation(adParams);
        }
    }

    @Override
    public void trackInitiateCheckout(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackInitiateCheckout(adParams);
        }
    }

    @Override
    public void trackRate(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackRate(adParams);
        }
    }

    @Override
    public void trackSchedule(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackSchedule(adParams);
        }
    }

    @Override
    public void trackSearch(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackSearch(adParams);
        }
    }

    @Override
    public void trackSpendCredits(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackSpendCredits(adParams);
        }
    }

    @Override
    public void trackStartTrial(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackStartTrial(adParams);
        }
    }

    @Override
    public void trackSubmitApplication(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackSubmitApplication(adParams);
        }
    }

    @Override
    public void trackSubscribe(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackSubscribe(adParams);
        }
    }

    @Override
    public void trackAchieveLevel(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAchieveLevel(adParams);
        }
    }

    @Override
    public void trackViewContent(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackViewContent(adParams);
        }
    }

    /**
     * 心愿单
     */
    @Override
    public void trackAdd2WishList(AdParams adParams) {
        for (AdPlatformFunIpm funIpm : manager.getAllPlatform()) {
            funIpm.trackAdd2WishList(adParams);
        }
    }

    // Gives the base module the AdPlatformManager returned by getInstance() instead of
    // constructing a new manager.
    @Override
    public AdPlatformManager createPlatformManager() {
        return AdPlatformManager.getInstance();
    }
}
