package com.q1.sdk.ad.server;

import android.net.Uri;

import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;

/**
 * Base of an ad platform (loaded by the ad module's platform manager). A platform that could not
 * be set up calls setInitFail(); its public calls then start with checkInitFail and do nothing.
 */
public abstract class AdPlatformFunIpm extends Q1Object.Q1AdObject implements FunSDK, DynamicApi, AdApi {

    private boolean initFail = false;

    public abstract void init();

    public abstract PlatformConstants getPlatform();

    /**
     * Marks this platform as not set up.
     */
    protected void setInitFail() {
        initFail = true;
    }

    /**
     * True when the platform is not set up; the call described by msg is then logged and skipped.
     */
    protected boolean checkInitFail(String msg) {
        if (initFail) {
            SDKLogger.w(getPlatform() + " is not initialized, skipped: " + msg);
        }
        return initFail;
    }

    // Deep links and attribution

    public abstract void processDeeplink(Uri deeplink);

    public abstract void getLastDeeplink(OnLastDeeplinkReadListener listener);

    public abstract void resolveLink(String resolveUrl, String[] whiteList, AdjustLinkResolutionListener listener);

    public abstract void getAttribution(OnAttributionChangedListener listener);

    // Privacy and consent

    public abstract void gdprForgetMe();

    public abstract void trackThirdPartySharing(AdjustThirdPartySharing adjustThirdPartySharing);

    public abstract void trackMeasurementConsent(boolean enabled);

    // Device and SDK information

    public abstract void getAdid(OnAdidReadListener listener);

    public abstract void getGoogleAdId(OnGoogleAdIdReadListener listener);

    public abstract void getAmazonAdId(OnAmazonAdIdReadListener listener);

    public abstract void getSdkVersion(OnSdkVersionReadListener listener);

    // SDK state

    public abstract void switchToOfflineMode();

    public abstract void switchBackToOnlineMode();

    public abstract void disable();

    public abstract void enable();

    public abstract void isEnabled(OnIsEnabledListener listener);

    // Parameters added to every event

    public abstract void addGlobalCallbackParameter(Map<String, String> dynamicParams);

    public abstract void removeGlobalCallbackParameter(String key);

    public abstract void removeGlobalCallbackParameters();

    public abstract void addGlobalPartnerParameter(Map<String, String> dynamicParams);

    public abstract void removeGlobalPartnerParameter(String key);

    public abstract void removeGlobalPartnerParameters();
}
