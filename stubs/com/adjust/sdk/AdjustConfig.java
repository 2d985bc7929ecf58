// Stand-in for Adjust's AdjustConfig: the app token, environment, options and listeners Adjust.initSdk starts with.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    final boolean allowSuppressLogLevel;
    LogLevel logLevel = LogLevel.INFO;
    String externalDeviceId;
    String defaultTracker;
    String processName;
    String fbAppId;
    boolean costDataInAttribution;
    boolean sendingInBackground;
    boolean preinstallTracking;
    boolean coppaCompliance;
    boolean playStoreKidsCompliance;
    int eventDeduplicationIdsMaxSize = 10;
    List<String> urlStrategyDomains = new ArrayList<>();
    boolean useSubdomains;
    boolean dataResidency;
    OnAttributionChangedListener onAttributionChangedListener;
    OnEventTrackingSucceededListener onEventTrackingSucceededListener;
    OnEventTrackingFailedListener onEventTrackingFailedListener;
    OnSessionTrackingSucceededListener onSessionTrackingSucceededListener;
    OnSessionTrackingFailedListener onSessionTrackingFailedListener;
    OnDeferredDeeplinkResponseListener onDeferredDeeplinkResponseListener;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    /** The reason this config cannot start the SDK, or null. */
    String invalidReason() {
        if (context == null) {
            return "Missing context";
        }
        // Any non-empty token passes here, but Adjust also rejects a token of the wrong length as
        // malformed.
        if (appToken == null || appToken.isEmpty()) {
            return "Missing App Token";
        }
        if (!ENVIRONMENT_SANDBOX.equals(environment) && !ENVIRONMENT_PRODUCTION.equals(environment)) {
            return "Unknown environment '" + environment + "'";
        }
        return null;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel == LogLevel.SUPPRESS && !allowSuppressLogLevel ? LogLevel.ASSERT : logLevel;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void enableCostDataInAttribution() {
        costDataInAttribution = true;
    }

    public void enableSendingInBackground() {
        sendingInBackground = true;
    }

    public void enablePreinstallTracking() {
        preinstallTracking = true;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setEventDeduplicationIdsMaxSize(Integer size) {
        if (size != null && size > 0) {
            eventDeduplicationIdsMaxSize = size;
        }
    }

    public void setUrlStrategy(List<String> domains, boolean useSubdomains, boolean isDataResidency) {
        this.urlStrategyDomains = domains == null ? new ArrayList<String>() : new ArrayList<>(domains);
        this.useSubdomains = useSubdomains;
        this.dataResidency = isDataResidency;
    }

    public void enableCoppaCompliance() {
        coppaCompliance = true;
    }

    public void enablePlayStoreKidsCompliance() {
        playStoreKidsCompliance = true;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        onEventTrackingSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        onEventTrackingFailedListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        onSessionTrackingSucceededListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        onSessionTrackingFailedListener = listener;
    }

    public void setOnDeferredDeeplinkResponseListener(OnDeferredDeeplinkResponseListener listener) {
        onDeferredDeeplinkResponseListener = listener;
    }
}
