// Stand-in for Adjust's Adjust: keeps its config, global parameters and the events, ad revenue, sharing and consent it is given; makes an adid on the device; attributes the install (the default tracker, else organic, changed by a deeplink carrying adj_t); answers its read listeners from what it holds and calls its config's listeners on the main thread. Nothing is sent anywhere.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static AdjustConfig config;
    private static String adid;
    private static AdjustAttribution attribution;
    private static boolean enabled = true;
    private static boolean offline;
    private static String pushToken;
    private static Uri lastDeeplink;
    private static Boolean measurementConsent;
    private static final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    private static final Map<String, String> globalPartnerParameters = new LinkedHashMap<>();
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static final List<AdjustAdRevenue> trackedAdRevenue = new ArrayList<>();
    private static final List<AdjustThirdPartySharing> thirdPartySharing = new ArrayList<>();
    private static final LinkedList<String> deduplicationIds = new LinkedList<>();
    private static final List<Runnable> waitingForOnline = new ArrayList<>();
    private static final List<OnAttributionReadListener> attributionReaders = new ArrayList<>();
    private static final List<OnAdidReadListener> adidReaders = new ArrayList<>();

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        String invalid = adjustConfig == null ? "Missing config" : adjustConfig.invalidReason();
        if (invalid != null) {
            Log.e(TAG, "AdjustConfig not initialized correctly: " + invalid);
            return;
        }
        config = adjustConfig;
        if (adid == null) {
            SharedPreferences sp = config.context.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE);
            adid = sp.getString("adid", null);
            if (adid == null) {
                // This stub makes the adid on the device, whereas Adjust's SDK gets it from
                // Adjust's servers once the install is tracked.
                adid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("adid", adid).apply();
            }
        }
        Log.i(TAG, "initSdk " + config.appToken + " " + config.environment);
        // This stub tracks one session per initSdk call; Adjust's SDK also tracks new sessions as
        // the app returns to the foreground.
        whenOnline(new Runnable() {
            @Override
            public void run() {
                trackSession();
            }
        });
    }

    private static void trackSession() {
        if (!enabled) {
            return;
        }
        final AdjustSessionSuccess success = new AdjustSessionSuccess();
        success.message = "Session tracked";
        success.timestamp = now();
        success.adid = adid;
        final OnSessionTrackingSucceededListener l = config.onSessionTrackingSucceededListener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSessionTrackingSucceeded(success);
                }
            });
        }
        for (final OnAdidReadListener reader : adidReaders) {
            post(new Runnable() {
                @Override
                public void run() {
                    reader.onAdidRead(adid);
                }
            });
        }
        adidReaders.clear();
        if (attribution == null) {
            boolean tracker = config.defaultTracker != null && !config.defaultTracker.isEmpty();
            attribute(tracker ? config.defaultTracker : "organic", tracker ? "Default tracker" : "Organic", null, null, null);
        }
    }

    /**
     * This stub builds the attribution on the device from a tracker token, with fixed network
     * names, an empty click label and zero cost; Adjust's SDK receives the attribution from its
     * servers.
     */
    private static void attribute(String trackerToken, String network, String campaign, String adgroup, String creative) {
        AdjustAttribution a = new AdjustAttribution();
        a.trackerToken = trackerToken;
        a.network = network;
        a.campaign = campaign == null ? "" : campaign;
        a.adgroup = adgroup == null ? "" : adgroup;
        a.creative = creative == null ? "" : creative;
        a.trackerName = a.campaign.isEmpty() ? a.network : a.network + "::" + a.campaign + "::" + a.adgroup + "::" + a.creative;
        a.clickLabel = "";
        if (config.costDataInAttribution) {
            a.costType = "";
            a.costAmount = 0d;
            a.costCurrency = "";
        }
        attribution = a;
        final AdjustAttribution changed = a;
        final OnAttributionChangedListener l = config.onAttributionChangedListener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAttributionChanged(changed);
                }
            });
        }
        for (final OnAttributionReadListener reader : attributionReaders) {
            post(new Runnable() {
                @Override
                public void run() {
                    reader.onAttributionRead(changed);
                }
            });
        }
        attributionReaders.clear();
    }

    public static synchronized void trackEvent(final AdjustEvent event) {
        if (!ready("trackEvent")) {
            return;
        }
        String dedup = event.deduplicationId != null ? event.deduplicationId : event.orderId;
        if (dedup != null) {
            if (deduplicationIds.contains(dedup)) {
                AdjustEventFailure failure = new AdjustEventFailure();
                failure.message = "Skipping duplicate event with deduplication id '" + dedup + "'";
                failure.timestamp = now();
                failure.adid = adid;
                failure.eventToken = event.eventToken;
                failure.callbackId = event.callbackId;
                failure.willRetry = false;
                final OnEventTrackingFailedListener l = config.onEventTrackingFailedListener;
                final AdjustEventFailure f = failure;
                if (l != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onEventTrackingFailed(f);
                        }
                    });
                }
                return;
            }
            deduplicationIds.add(dedup);
            while (deduplicationIds.size() > config.eventDeduplicationIdsMaxSize) {
                deduplicationIds.removeFirst();
            }
        }
        for (Map.Entry<String, String> e : globalCallbackParameters.entrySet()) {
            if (!event.callbackParameters.containsKey(e.getKey())) {
                event.callbackParameters.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : globalPartnerParameters.entrySet()) {
            if (!event.partnerParameters.containsKey(e.getKey())) {
                event.partnerParameters.put(e.getKey(), e.getValue());
            }
        }
        whenOnline(new Runnable() {
            @Override
            public void run() {
                trackedEvents.add(event);
                Log.i(TAG, "tracked " + event);
                // This stub reports success at once; Adjust's SDK reports it only after its server
                // has accepted the event.
                final AdjustEventSuccess success = new AdjustEventSuccess();
                success.message = "Event tracked";
                success.timestamp = now();
                success.adid = adid;
                success.eventToken = event.eventToken;
                success.callbackId = event.callbackId;
                final OnEventTrackingSucceededListener l = config.onEventTrackingSucceededListener;
                if (l != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onEventTrackingSucceeded(success);
                        }
                    });
                }
            }
        });
    }

    public static synchronized void trackAdRevenue(final AdjustAdRevenue adRevenue) {
        if (!ready("trackAdRevenue")) {
            return;
        }
        whenOnline(new Runnable() {
            @Override
            public void run() {
                trackedAdRevenue.add(adRevenue);
                Log.i(TAG, "tracked " + adRevenue);
            }
        });
    }

    public static synchronized void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        if (!ready("trackThirdPartySharing")) {
            return;
        }
        thirdPartySharing.add(sharing);
        Log.i(TAG, "tracked " + sharing);
    }

    public static synchronized void trackMeasurementConsent(boolean consent) {
        if (!ready("trackMeasurementConsent")) {
            return;
        }
        measurementConsent = consent;
        Log.i(TAG, "measurement consent " + consent);
    }

    public static synchronized void processDeeplink(AdjustDeeplink deeplink, Context context) {
        if (deeplink == null || deeplink.url == null) {
            return;
        }
        lastDeeplink = deeplink.url;
        if (!ready("processDeeplink")) {
            return;
        }
        Uri url = deeplink.url;
        String tracker = url.getQueryParameter("adj_t");
        if (tracker == null) {
            tracker = url.getQueryParameter("adjust_t");
        }
        if (tracker != null && (attribution == null || !tracker.equals(attribution.trackerToken))) {
            attribute(tracker, "Reattributed", url.getQueryParameter("adj_campaign"),
                    url.getQueryParameter("adj_adgroup"), url.getQueryParameter("adj_creative"));
        }
    }

    public static void getLastDeeplink(Context context, final OnLastDeeplinkReadListener listener) {
        final Uri uri;
        synchronized (Adjust.class) {
            uri = lastDeeplink;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLastDeeplinkRead(uri);
            }
        });
    }

    public static synchronized void getAttribution(final OnAttributionReadListener listener) {
        if (attribution == null) {
            attributionReaders.add(listener);
            return;
        }
        final AdjustAttribution a = attribution;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAttributionRead(a);
            }
        });
    }

    public static synchronized void getAdid(final OnAdidReadListener listener) {
        if (config == null || attribution == null) {
            adidReaders.add(listener);
            return;
        }
        final String value = adid;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdidRead(value);
            }
        });
    }

    /** There are no Google Play services here, so there is no Google advertising id. */
    public static void getGoogleAdId(Context context, final OnGoogleAdIdReadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGoogleAdIdRead(null);
            }
        });
    }

    /** Fire OS keeps the Amazon advertising id in the secure setting advertising_id. */
    public static void getAmazonAdId(Context context, final OnAmazonAdIdReadListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAmazonAdIdRead(id);
            }
        });
    }

    public static void getSdkVersion(final OnSdkVersionReadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                // This stub gives a fixed version string; Adjust's SDK reports its own version.
                listener.onSdkVersionRead("android5.0.1");
            }
        });
    }

    public static void isEnabled(Context context, final OnIsEnabledListener listener) {
        final boolean value;
        synchronized (Adjust.class) {
            value = enabled;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIsEnabledRead(value);
            }
        });
    }

    public static synchronized void enable() {
        enabled = true;
    }

    /**
     * The enabled state lives only in memory here and is enabled again in a new process, whereas
     * Adjust's SDK keeps it across launches.
     */
    public static synchronized void disable() {
        enabled = false;
    }

    /**
     * Here forgetting only disables the SDK in memory; Adjust's SDK also sends a forget request to
     * its servers and stays disabled for good.
     */
    public static synchronized void gdprForgetMe(Context context) {
        Log.i(TAG, "forget me: the SDK is disabled");
        enabled = false;
    }

    public static synchronized void switchToOfflineMode() {
        offline = true;
    }

    public static synchronized void switchBackToOnlineMode() {
        offline = false;
        List<Runnable> queued = new ArrayList<>(waitingForOnline);
        waitingForOnline.clear();
        for (Runnable r : queued) {
            r.run();
        }
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
        Log.i(TAG, "push token " + token);
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        if (key != null && value != null) {
            globalCallbackParameters.put(key, value);
        }
    }

    public static synchronized void removeGlobalCallbackParameter(String key) {
        globalCallbackParameters.remove(key);
    }

    public static synchronized void removeGlobalCallbackParameters() {
        globalCallbackParameters.clear();
    }

    public static synchronized void addGlobalPartnerParameter(String key, String value) {
        if (key != null && value != null) {
            globalPartnerParameters.put(key, value);
        }
    }

    public static synchronized void removeGlobalPartnerParameter(String key) {
        globalPartnerParameters.remove(key);
    }

    public static synchronized void removeGlobalPartnerParameters() {
        globalPartnerParameters.clear();
    }

    private static boolean ready(String what) {
        if (config == null) {
            Log.w(TAG, what + ": Adjust is not initialized");
            return false;
        }
        if (!enabled) {
            Log.w(TAG, what + ": Adjust is disabled");
            return false;
        }
        return true;
    }

    private static void whenOnline(Runnable r) {
        if (offline) {
            waitingForOnline.add(r);
        } else {
            r.run();
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US).format(new Date());
    }
}
