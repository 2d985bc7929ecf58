// Stand-in for AIHelp's AIHelpSupport: keeps the init data (key, domain, app id, language, region), user info, log path and push token; answers the initialized callback, network checks and unread-count polling (the unread count starts at the system property stub.aihelp.unread, 0 if unset, and showing a page reads them); showing a page opens the web chat URL for the domain.
package net.aihelp.init;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;
import net.aihelp.ui.listener.OnNetworkCheckResultCallback;

import java.util.HashSet;
import java.util.Set;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static final long POLL_INTERVAL_MS = 5 * 60 * 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static String appKey;
    private static String domain;
    private static String appId;
    private static String language;
    private static final Set<PublishCountryOrRegion> regions = new HashSet<>();
    private static boolean logging;
    private static UserConfig userConfig;
    private static String uploadLogPath;
    private static String pushToken;
    private static PushPlatform pushPlatform;
    private static Boolean initResult;
    private static String initMessage;
    private static boolean initDelivered;
    private static OnAIHelpInitializedCallback initializedCallback;
    private static int unreadCount;
    private static OnMessageCountArrivedCallback unreadCallback;

    public static synchronized void enableLogging(boolean enable) {
        logging = enable;
    }

    public static synchronized void additionalSupportFor(PublishCountryOrRegion region) {
        regions.add(region);
    }

    public static synchronized void init(Context ctx, String key, String appDomain, String id, String lang) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
        domain = appDomain;
        appId = id;
        language = lang;
        unreadCount = Integer.parseInt(System.getProperty("stub.aihelp.unread", "0"));
        // The result is decided here from the arguments alone (non-empty key, domain and app id,
        // and no slash in the domain), and nothing is sent anywhere, unlike AIHelp, whose init
        // reaches its own servers.
        boolean ok = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(appDomain) && !TextUtils.isEmpty(id) && !appDomain.contains("/");
        initResult = ok;
        initMessage = ok ? "" : "invalid appKey, domain or appId";
        initDelivered = false;
        log("init " + appId + "@" + domain + " language " + language + " regions " + regions + " -> " + ok);
        deliverInit();
    }

    public static synchronized void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        deliverInit();
    }

    private static void deliverInit() {
        if (initResult == null || initDelivered || initializedCallback == null) {
            return;
        }
        initDelivered = true;
        final boolean ok = initResult;
        final String message = initMessage;
        // Init completes after init() returns: the result goes to the callback registered by then.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnAIHelpInitializedCallback callback;
                synchronized (AIHelpSupport.class) {
                    callback = initializedCallback;
                }
                callback.onAIHelpInitialized(ok, message);
            }
        });
    }

    public static synchronized void updateSDKLanguage(String lang) {
        language = lang;
        log("language " + lang);
    }

    public static synchronized void updateUserInfo(UserConfig config) {
        userConfig = config;
        log("user " + (config == null ? null : config.getUserId()));
    }

    public static synchronized void setUploadLogPath(String path) {
        uploadLogPath = path;
    }

    public static synchronized void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
        log("push token " + token + " (" + platform + ")");
    }

    public static String getSDKVersion() {
        // This stub always returns this fixed string, while the library reports the version of its
        // own build.
        return "5.3.0";
    }

    /** Reports the host checked and whether the device has a network connection now. */
    public static void setNetworkCheckHostAddress(final String hostAddress, final OnNetworkCheckResultCallback callback) {
        final Context ctx;
        synchronized (AIHelpSupport.class) {
            ctx = context;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // The host is only written into the result text and nothing is sent to it, unlike
                // AIHelp, whose network check probes that host.
                final String result = "host=" + hostAddress + ";network=" + (info != null && info.isConnected() ? info.getTypeName() : "none");
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetworkCheckResult(result);
                    }
                });
            }
        }, "AIHelp-network-check").start();
    }

    public static synchronized void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        boolean started = unreadCallback != null;
        unreadCallback = callback;
        if (!started) {
            MAIN.post(POLL);
        }
    }

    private static final Runnable POLL = new Runnable() {
        @Override
        public void run() {
            OnMessageCountArrivedCallback callback;
            int count;
            synchronized (AIHelpSupport.class) {
                callback = unreadCallback;
                count = unreadCount;
            }
            callback.onMessageCountArrived(count);
            MAIN.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public static void show(ApiConfig config) {
        open(config.getEntranceId(), config.getWelcomeMessage());
    }

    public static void show(String entranceId) {
        open(entranceId, null);
    }

    private static synchronized void open(String entranceId, String welcomeMessage) {
        if (!Boolean.TRUE.equals(initResult)) {
            log("show " + entranceId + ": AIHelp is not initialized");
            return;
        }
        Uri.Builder url = new Uri.Builder().scheme("https").authority(domain).path("/webchat/")
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("entranceId", entranceId)
                .appendQueryParameter("language", language);
        if (userConfig != null && userConfig.getUserId() != null) {
            url.appendQueryParameter("userId", userConfig.getUserId());
        }
        if (welcomeMessage != null) {
            url.appendQueryParameter("welcomeMessage", welcomeMessage);
        }
        // The page goes to whatever handles ACTION_VIEW, such as a browser, where AIHelp shows its
        // own in-app support screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, url.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        unreadCount = 0;
        log("show " + intent.getData());
    }

    private static void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
