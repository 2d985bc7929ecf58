// Stand-in for Firebase RemoteMessage: a message read from the extras of the delivered intent ("google.message_id", "gcm.n.<field>" for the notification, other string extras as data).
package com.google.firebase.messaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.n.";

    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    public Notification getNotification() {
        if (notification == null) {
            for (String key : bundle.keySet()) {
                // Any gcm.n. key yields a notification here, whereas the SDK requires gcm.n.e set
                // to 1 and also reads the older gcm.notification. prefix.
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    notification = new Notification(bundle);
                    break;
                }
            }
        }
        return notification;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        private String s(String field) {
            return bundle.getString(NOTIFICATION_PREFIX + field);
        }

        private boolean b(String field) {
            String v = s(field);
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        private Long l(String field) {
            String v = s(field);
            // A non-numeric value throws NumberFormatException here, where the SDK logs a warning
            // and answers null.
            return v == null ? null : Long.valueOf(v.trim());
        }

        private Integer i(String field) {
            Long v = l(field);
            // Values beyond int range are cut by intValue, so 4294967297 gives 1, where the SDK's
            // integer parse fails and answers null.
            return v == null ? null : v.intValue();
        }

        private Uri uri(String field) {
            String v = s(field);
            return v == null ? null : Uri.parse(v);
        }

        private String[] strings(String field) {
            JSONArray a = array(field);
            if (a == null) {
                return null;
            }
            String[] out = new String[a.length()];
            for (int k = 0; k < out.length; k++) {
                out[k] = a.optString(k);
            }
            return out;
        }

        private JSONArray array(String field) {
            String v = s(field);
            if (v == null) {
                return null;
            }
            try {
                return new JSONArray(v);
            } catch (Exception e) {
                return null;
            }
        }

        public String getTitle() { return s("title"); }
        public String getTitleLocalizationKey() { return s("title_loc_key"); }
        public String[] getTitleLocalizationArgs() { return strings("title_loc_args"); }
        public String getBody() { return s("body"); }
        public String getBodyLocalizationKey() { return s("body_loc_key"); }
        public String[] getBodyLocalizationArgs() { return strings("body_loc_args"); }
        public String getIcon() { return s("icon"); }
        public Uri getImageUrl() { return uri("image"); }
        public String getSound() { return s("sound"); }
        public String getTag() { return s("tag"); }
        public String getColor() { return s("color"); }
        public String getClickAction() { return s("click_action"); }
        public String getChannelId() { return s("android_channel_id"); }
        public Uri getLink() { return uri("link"); }
        public String getTicker() { return s("ticker"); }
        public boolean getSticky() { return b("sticky"); }
        public boolean getLocalOnly() { return b("local_only"); }
        public boolean getDefaultSound() { return b("default_sound"); }
        public boolean getDefaultVibrateSettings() { return b("default_vibrate_timings"); }
        public boolean getDefaultLightSettings() { return b("default_light_settings"); }
        public Integer getNotificationPriority() { return i("notification_priority"); }
        public Integer getVisibility() { return i("visibility"); }
        public Integer getNotificationCount() { return i("notification_count"); }
        public Long getEventTime() { return l("event_time"); }

        /** From "[\"#rrggbb\", onMillis, offMillis]": colour, on and off times. */
        public int[] getLightSettings() {
            JSONArray a = array("light_settings");
            if (a == null || a.length() != 3) {
                return null;
            }
            // A malformed colour makes Color.parseColor throw here; the SDK catches that and
            // answers null.
            return new int[]{android.graphics.Color.parseColor(a.optString(0)), a.optInt(1), a.optInt(2)};
        }

        public long[] getVibrateTimings() {
            JSONArray a = array("vibrate_timings");
            if (a == null) {
                return null;
            }
            long[] out = new long[a.length()];
            for (int k = 0; k < out.length; k++) {
                out[k] = a.optLong(k);
            }
            return out;
        }
    }
}
