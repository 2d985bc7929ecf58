/*
 * Carries one received push message to the game: the raw Bundle, the string key-value data, and an
 * optional Notification with display fields. Neither class has setters; values are placed only
 * through RemoteMessageBuilder and NotificationBuilder, whose build methods assign the collected
 * references to a new instance. Nothing is copied deeply, so maps, arrays, bundles and URIs are
 * shared between the builder, the message and any caller that keeps them. Boxed fields such as
 * eventTime read null when unset, while boolean fields read false, so unset and false cannot be
 * told apart.
 */
package com.q1.sdk.push.server.data;

import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

/**
 * A push message as the game receives it: the message's data, its extras, and the notification
 * part when it has one (null otherwise).
 */
public class RemoteMessage {

    /**
     * Not shown by toString; null when the builder's bundle call was skipped.
     */
    private Bundle bundle;
    /**
     * Null unless set on the builder; an empty map and a missing one are different here.
     */
    private Map<String, String> data;
    /**
     * getNotification callers must check for null; toString already does.
     */
    private Notification notification;

    public Bundle getBundle() {
        return bundle;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        // Prints data through the map's own toString and only the notification's title: data {k=v}
        // with title Hi gives RemoteMessage{data={k=v}, notification=Hi}. A missing notification
        // prints null.
        return "RemoteMessage{" +
                "data=" + data +
                ", notification=" + (notification == null ? null : notification.getTitle()) +
                '}';
    }

    /**
     * Every field starts null, and build may be called more than once; each resulting message then
     * points at the same map, bundle and notification.
     */
    public static final class RemoteMessageBuilder {
        private Bundle bundle;
        private Map<String, String> data;
        private Notification notification;

        /**
         * Stored as passed; the Bundle is not copied.
         */
        public RemoteMessageBuilder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public RemoteMessageBuilder data(Map<String, String> data) {
            this.data = data;
            return this;
        }

        /**
         * Pass null, or skip this call, for a data-only message; that message then has no
         * notification.
         */
        public RemoteMessageBuilder notification(Notification notification) {
            this.notification = notification;
            return this;
        }

        /**
         * Copies references only, so a map changed after build is changed inside the message too.
         */
        public RemoteMessage build() {
            RemoteMessage message = new RemoteMessage();
            message.bundle = bundle;
            message.data = data;
            message.notification = notification;
            return message;
        }
    }

    /**
     * The notification part of a push message.
     */
    public static class Notification {

        /**
         * Each field below is written once by NotificationBuilder.build and only read afterwards
         * through its getter.
         */
        private String body;
        private String[] bodyLocArgs;
        private String bodyLocKey;
        private String channelId;
        private String clickAction;
        private String color;
        /**
         * Primitive, so a message that never mentioned it reads false, the same as an explicit
         * false.
         */
        private boolean defaultLightSettings;
        private boolean defaultSound;
        private boolean defaultVibrateTimings;
        /**
         * Boxed and null when unset; unboxing it into a long without a null check throws
         * NullPointerException.
         */
        private Long eventTime;
        private String icon;
        private Uri imageUrl;
        /**
         * Null when unset, like eventTime and notificationPriority.
         */
        private Integer notificationCount;
        /**
         * The getter hands out this same array, so a caller writing into it changes the
         * notification.
         */
        private int[] lightSettings;
        /**
         * link and imageUrl are Android Uri objects, passed through from the builder as given.
         */
        private Uri link;
        private Integer notificationPriority;
        private boolean localOnly;
        private String sound;
        /**
         * sticky and localOnly, like the other booleans, default to false when the builder never
         * sets them.
         */
        private boolean sticky;
        private String tag;
        private String ticker;
        /**
         * The only notification field that RemoteMessage.toString prints.
         */
        private String title;
        private String[] titleLocArgs;
        private String titleLocKey;
        private Integer visibility;
        /**
         * Shared like lightSettings; the builder does not clone it.
         */
        private long[] vibrateTimings;

        public String getBody() {
            return body;
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        public String[] getBodyLocArgs() {
            return bodyLocArgs;
        }

        public String getBodyLocKey() {
            return bodyLocKey;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getClickAction() {
            return clickAction;
        }

        public String getColor() {
            return color;
        }

        public boolean isDefaultLightSettings() {
            return defaultLightSettings;
        }

        public boolean isDefaultSound() {
            return defaultSound;
        }

        public boolean isDefaultVibrateTimings() {
            return defaultVibrateTimings;
        }

        /**
         * May be null; check it before assigning to a long.
         */
        public Long getEventTime() {
            return eventTime;
        }

        public String getIcon() {
            return icon;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }

        /**
         * May be null when the count was not set.
         */
        public Integer getNotificationCount() {
            return notificationCount;
        }

        /**
         * The same array the builder received; empty and null stay different.
         */
        public int[] getLightSettings() {
            return lightSettings;
        }

        public Uri getLink() {
            return link;
        }

        /**
         * Null when no priority was set, which is distinct from any numeric level.
         */
        public Integer getNotificationPriority() {
            return notificationPriority;
        }

        public boolean isLocalOnly() {
            return localOnly;
        }

        public String getSound() {
            return sound;
        }

        public boolean isSticky() {
            return sticky;
        }

        public String getTag() {
            return tag;
        }

        public String getTicker() {
            return ticker;
        }

        public String getTitle() {
            return title;
        }

        public String[] getTitleLocArgs() {
            return titleLocArgs;
        }

        public String getTitleLocKey() {
            return titleLocKey;
        }

        /**
         * Null when unset; unboxing it without a check throws.
         */
        public Integer getVisibility() {
            return visibility;
        }

        /**
         * Returns the stored array; null here means the timings were never set.
         */
        public long[] getVibrateTimings() {
            return vibrateTimings;
        }

        /**
         * Holds the same field list as Notification; a setter never called leaves null, false or
         * no array in the built result.
         */
        public static final class NotificationBuilder {
            private String body;
            private String[] bodyLocArgs;
            private String bodyLocKey;
            private String channelId;
            private String clickAction;
            private String color;
            private boolean defaultLightSettings;
            private boolean defaultSound;
            private boolean defaultVibrateTimings;
            private Long eventTime;
            private String icon;
            private Uri imageUrl;
            private Integer notificationCount;
            private int[] lightSettings;
            private Uri link;
            private Integer notificationPriority;
            private boolean localOnly;
            private String sound;
            private boolean sticky;
            private String tag;
            private String ticker;
            private String title;
            private String[] titleLocArgs;
            private String titleLocKey;
            private Integer visibility;
            private long[] vibrateTimings;

            public NotificationBuilder body(String body) {
                this.body = body;
                return this;
            }

            public NotificationBuilder bodyLocArgs(String[] bodyLocArgs) {
                this.bodyLocArgs = bodyLocArgs;
                return this;
            }

            public NotificationBuilder bodyLocKey(String bodyLocKey) {
                this.bodyLocKey = bodyLocKey;
                return this;
            }

            public NotificationBuilder channelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public NotificationBuilder clickAction(String clickAction) {
                this.clickAction = clickAction;
                return this;
            }

            public NotificationBuilder color(String color) {
                this.color = color;
                return this;
            }

            /**
             * Primitive parameter, so once this is called the builder cannot express unset.
             */
            public NotificationBuilder defaultLightSettings(boolean defaultLightSettings) {
                this.defaultLightSettings = defaultLightSettings;
                return this;
            }

            public NotificationBuilder defaultSound(boolean defaultSound) {
                this.defaultSound = defaultSound;
                return this;
            }

            public NotificationBuilder defaultVibrateTimings(boolean defaultVibrateTimings) {
                this.defaultVibrateTimings = defaultVibrateTimings;
                return this;
            }

            /**
             * Accepts null, which build passes through unchanged.
             */
            public NotificationBuilder eventTime(Long eventTime) {
                this.eventTime = eventTime;
                return this;
            }

            public NotificationBuilder icon(String icon) {
                this.icon = icon;
                return this;
            }

            public NotificationBuilder imageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            /**
             * Takes the boxed type, so passing null clears a count set earlier.
             */
            public NotificationBuilder notificationCount(Integer notificationCount) {
                this.notificationCount = notificationCount;
                return this;
            }

            public NotificationBuilder lightSettings(int[] lightSettings) {
                this.lightSettings = lightSettings;
                return this;
            }

            public NotificationBuilder link(Uri link) {
                this.link = link;
                return this;
            }

            public NotificationBuilder notificationPriority(Integer notificationPriority) {
                this.notificationPriority = notificationPriority;
                return this;
            }

            public NotificationBuilder localOnly(boolean localOnly) {
                this.localOnly = localOnly;
                return this;
            }

            public NotificationBuilder sound(String sound) {
                this.sound = sound;
                return this;
            }

            public NotificationBuilder sticky(boolean sticky) {
                this.sticky = sticky;
                return this;
            }

            public NotificationBuilder tag(String tag) {
                this.tag = tag;
                return this;
            }

            public NotificationBuilder ticker(String ticker) {
                this.ticker = ticker;
                return this;
            }

            public NotificationBuilder title(String title) {
                this.title = title;
                return this;
            }

            public NotificationBuilder titleLocArgs(String[] titleLocArgs) {
                this.titleLocArgs = titleLocArgs;
                return this;
            }

            public NotificationBuilder titleLocKey(String titleLocKey) {
                this.titleLocKey = titleLocKey;
                return this;
            }

            public NotificationBuilder visibility(Integer visibility) {
                this.visibility = visibility;
                return this;
            }

            /**
             * Stored by reference; later writes to the caller's array show up in every
             * Notification built from it.
             */
            public NotificationBuilder vibrateTimings(long[] vibrateTimings) {
                this.vibrateTimings = vibrateTimings;
                return this;
            }

            /**
             * Makes a new Notification on each call but shares arrays and URIs with the builder.
             * Setting a new array on the builder later does not touch an already built one, while
             * writing into the old array does.
             */
            public Notification build() {
                Notification notification = new Notification();
                notification.body = body;
                notification.bodyLocArgs = bodyLocArgs;
                notification.bodyLocKey = bodyLocKey;
                notification.channelId = channelId;
                notification.clickAction = clickAction;
                notification.color = color;
                notification.defaultLightSettings = defaultLightSettings;
                notification.defaultSound = defaultSound;
                notification.defaultVibrateTimings = defaultVibrateTimings;
                notification.eventTime = eventTime;
                notification.icon = icon;
                notification.imageUrl = imageUrl;
                notification.notificationCount = notificationCount;
                notification.lightSettings = lightSettings;
                notification.link = link;
                notification.notificationPriority = notificationPriority;
                notification.localOnly = localOnly;
                notification.sound = sound;
                notification.sticky = sticky;
                notification.tag = tag;
                notification.ticker = ticker;
                notification.title = title;
                notification.titleLocArgs = titleLocArgs;
                notification.titleLocKey = titleLocKey;
                notification.visibility = visibility;
                notification.vibrateTimings = vibrateTimings;
                return notification;
            }
        }
    }
}
