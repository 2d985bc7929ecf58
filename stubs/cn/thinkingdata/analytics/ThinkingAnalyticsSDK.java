// Stand-in for ThinkingData's ThinkingAnalyticsSDK: keeps the distinct/account ids and the super, dynamic and user properties, and sends each event and profile call as JSON ({"#app_id", "data":[...]}) with an HTTP POST to <serverUrl>/sync from a background thread, keeping what could not be sent for the next send.
package cn.thinkingdata.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new LinkedHashMap<>();
    private static volatile boolean trackLog;
    private static volatile long timeOffsetMs;

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private final TDConfig config;
    private final SharedPreferences prefs;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Events that failed to send are kept only in memory in this stub, so they are lost when the
     * process ends; ThinkingData's SDK caches events in a local database.
     */
    private final List<JSONObject> unsent = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private String distinctId;
    private String accountId;
    private int thirdPartySharing;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        this.prefs = config.context.getSharedPreferences("td_stub_" + config.appId, Context.MODE_PRIVATE);
        this.distinctId = prefs.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
        this.accountId = prefs.getString("account_id", null);
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(config.appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK(config);
                instances.put(config.appId, sdk);
            }
            return sdk;
        }
    }

    static ThinkingAnalyticsSDK defaultInstance() {
        synchronized (instances) {
            return instances.isEmpty() ? null : instances.values().iterator().next();
        }
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /** Server time in milliseconds: event times are shifted by its distance to the device clock. */
    public static void calibrateTime(long timestamp) {
        timeOffsetMs = timestamp - System.currentTimeMillis();
    }

    public synchronized void identify(String identity) {
        distinctId = identity;
        prefs.edit().putString("distinct_id", identity).apply();
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        SharedPreferences device = config.context.getSharedPreferences("td_stub", Context.MODE_PRIVATE);
        synchronized (ThinkingAnalyticsSDK.class) {
            String id = device.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                device.edit().putString("device_id", id).apply();
            }
            return id;
        }
    }

    public synchronized void login(String loginId) {
        accountId = loginId;
        prefs.edit().putString("account_id", loginId).apply();
        shareWithAdjust();
    }

    public synchronized void logout() {
        accountId = null;
        prefs.edit().remove("account_id").apply();
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String key) {
        superProperties.remove(key);
    }

    public synchronized void clearSuperProperties() {
        Iterator<String> keys = superProperties.keys();
        List<String> all = new ArrayList<>();
        while (keys.hasNext()) {
            all.add(keys.next());
        }
        for (String key : all) {
            superProperties.remove(key);
        }
    }

    public synchronized JSONObject getSuperProperties() {
        return merge(new JSONObject(), superProperties);
    }

    public synchronized void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public TDPresetProperties getPresetProperties() {
        JSONObject p = new JSONObject();
        try {
            p.put("#device_id", getDeviceId());
            p.put("#os", "Android");
            p.put("#os_version", Build.VERSION.RELEASE);
            p.put("#manufacturer", Build.MANUFACTURER);
            p.put("#device_model", Build.MODEL);
            p.put("#lib", "Android");
            // This stub reports a fixed version string; ThinkingData's SDK reports its own library
            // version.
            p.put("#lib_version", "3.0.0");
            p.put("#bundle_id", config.context.getPackageName());
            PackageInfo info = config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0);
            p.put("#app_version", info.versionName);
            DisplayMetrics dm = config.context.getResources().getDisplayMetrics();
            p.put("#screen_width", dm.widthPixels);
            p.put("#screen_height", dm.heightPixels);
            p.put("#system_language", Locale.getDefault().getLanguage());
            p.put("#zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000d);
        } catch (Exception e) {
            Log.w(TAG, "preset properties: " + e);
        }
        return new TDPresetProperties(p);
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, new Date(System.currentTimeMillis() + timeOffsetMs), TimeZone.getDefault());
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject all = getPresetProperties().toEventPresetProperties();
        DynamicSuperPropertiesTracker tracker;
        synchronized (this) {
            merge(all, superProperties);
            tracker = dynamicTracker;
        }
        if (tracker != null) {
            merge(all, tracker.getDynamicSuperProperties());
        }
        merge(all, properties);
        try {
            all.put("#zone_offset", timeZone.getOffset(time.getTime()) / 3600000d);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(record("track", eventName, all, time, timeZone));
    }

    public void user_set(JSONObject properties) {
        synchronized (this) {
            merge(userProperties, properties);
        }
        profile("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        synchronized (this) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!userProperties.has(key)) {
                    putQuietly(userProperties, key, properties.opt(key));
                }
            }
        }
        profile("user_setOnce", properties);
    }

    public void user_add(String property, long value) {
        JSONObject add = new JSONObject();
        putQuietly(add, property, value);
        synchronized (this) {
            putQuietly(userProperties, property, userProperties.optLong(property) + value);
        }
        profile("user_add", add);
    }

    public void user_append(JSONObject properties) {
        synchronized (this) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray list = userProperties.optJSONArray(key);
                if (list == null) {
                    list = new JSONArray();
                    putQuietly(userProperties, key, list);
                }
                Object v = properties.opt(key);
                if (v instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) v).length(); i++) {
                        list.put(((JSONArray) v).opt(i));
                    }
                } else {
                    list.put(v);
                }
            }
        }
        profile("user_append", properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        if (types.contains(AutoTrackEventType.APP_INSTALL) && !prefs.getBoolean("installed", false)) {
            prefs.edit().putBoolean("installed", true).apply();
            track("ta_app_install", new JSONObject());
        }
        if ((types.contains(AutoTrackEventType.APP_START) || types.contains(AutoTrackEventType.APP_END))
                && config.context instanceof Application) {
            ((Application) config.context).registerActivityLifecycleCallbacks(new AppStartEnd(
                    types.contains(AutoTrackEventType.APP_START), types.contains(AutoTrackEventType.APP_END)));
        }
        if (types.contains(AutoTrackEventType.APP_CRASH)) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    JSONObject p = new JSONObject();
                    putQuietly(p, "#app_crashed_reason", trace.toString());
                    track("ta_app_crash", p);
                    flush();
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    /** Bit 4 is Adjust: the ids go to Adjust as global callback parameters. */
    public synchronized void enableThirdPartySharing(int types) {
        thirdPartySharing |= types;
        shareWithAdjust();
    }

    /** Events are sent as they come; this waits (at most 3 s) for the ones on their way. */
    public void flush() {
        try {
            sender.submit(new Runnable() {
                @Override
                public void run() {
                    post(new ArrayList<JSONObject>());
                }
            }).get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "flush: " + e);
        }
    }

    private void shareWithAdjust() {
        if ((thirdPartySharing & 4) == 0) {
            return;
        }
        try {
            Method add = Class.forName("com.adjust.sdk.Adjust").getMethod("addGlobalCallbackParameter", String.class, String.class);
            add.invoke(null, "ta_distinct_id", distinctId);
            if (accountId != null) {
                add.invoke(null, "ta_account_id", accountId);
            }
        } catch (Exception e) {
            Log.w(TAG, "Adjust is not available: " + e);
        }
    }

    private void profile(String type, JSONObject properties) {
        send(record(type, null, merge(new JSONObject(), properties), new Date(System.currentTimeMillis() + timeOffsetMs), TimeZone.getDefault()));
    }

    private synchronized JSONObject record(String type, String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        JSONObject data = new JSONObject();
        putQuietly(data, "#type", type);
        putQuietly(data, "#event_name", eventName);
        putQuietly(data, "#time", format.format(time));
        putQuietly(data, "#distinct_id", distinctId);
        putQuietly(data, "#account_id", accountId);
        putQuietly(data, "#uuid", UUID.randomUUID().toString());
        putQuietly(data, "properties", properties);
        return data;
    }

    private void send(JSONObject data) {
        if (trackLog || config.mode != TDConfig.ModeEnum.NORMAL) {
            Log.i(TAG, "[" + config.appId + "] " + data);
        }
        final List<JSONObject> batch = new ArrayList<>();
        batch.add(data);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(batch);
            }
        });
    }

    // Runs on the sender thread: posts what was kept from earlier failures together with the batch.
    private void post(List<JSONObject> batch) {
        List<JSONObject> all = new ArrayList<>(unsent);
        all.addAll(batch);
        if (all.isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        putQuietly(body, "#app_id", config.appId);
        putQuietly(body, "data", new JSONArray(all));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.serverUrl + "/sync").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            unsent.clear();
        } catch (Exception e) {
            Log.w(TAG, "send failed, kept " + all.size() + " for later: " + e);
            unsent.clear();
            unsent.addAll(all);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static JSONObject merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return into;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putQuietly(into, key, from.opt(key));
        }
        return into;
    }

    private static void putQuietly(JSONObject o, String key, Object value) {
        try {
            o.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private final class AppStartEnd implements Application.ActivityLifecycleCallbacks {
        private final boolean start;
        private final boolean end;
        private int started;
        private long startedAt;
        private boolean wasInBackground;

        AppStartEnd(boolean start, boolean end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                startedAt = System.currentTimeMillis();
                if (start) {
                    JSONObject p = new JSONObject();
                    putQuietly(p, "#resume_from_background", wasInBackground);
                    track("ta_app_start", p);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                wasInBackground = true;
                if (end) {
                    JSONObject p = new JSONObject();
                    putQuietly(p, "#duration", (System.currentTimeMillis() - startedAt) / 1000d);
                    track("ta_app_end", p);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
