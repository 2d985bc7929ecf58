/*
 * Holds the player data given to customer service. The getters only read it. The fields can be set
 * only through the nested Builder, which fills a draft and copies it into a new object on build.
 * Fields left unset stay null, and syncCrmInfo stays false.
 */
package com.q1.sdk.customer.server.data.v2;

/**
 * The player as the customer-service SDK shows them to the support staff.
 */
public class UserConfig {

    /**
     * No setters on the outer class, so after build a config cannot be changed.
     */
    private String userId;
    private String userName;
    private String serverId;
    /**
     * Tags are one string, not a list; any separator inside it is up to the caller.
     */
    private String userTags;
    private String customData;
    /**
     * False unless the builder sets it.
     */
    private boolean syncCrmInfo;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserTags() {
        return userTags;
    }

    public String getCustomData() {
        return customData;
    }

    public boolean isSyncCrmInfo() {
        return syncCrmInfo;
    }

    /**
     * Each setter returns the builder, so calls can be chained, and a later call for the same
     * field replaces the earlier value.
     */
    public static final class Builder {
        /**
         * A private draft that only this builder writes.
         */
        private final UserConfig config = new UserConfig();

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            config.userName = userName;
            return this;
        }

        public Builder setServerId(String serverId) {
            config.serverId = serverId;
            return this;
        }

        public Builder setUserTags(String userTags) {
            config.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            config.customData = customData;
            return this;
        }

        public Builder setSyncCrmInfo(boolean syncCrmInfo) {
            config.syncCrmInfo = syncCrmInfo;
            return this;
        }

        public UserConfig build() {
            // build copies into a fresh object, so later setter calls do not change configs
            // already built, and one builder can give several configs.
            UserConfig result = new UserConfig();
            result.userId = config.userId;
            result.userName = config.userName;
            result.serverId = config.serverId;
            result.userTags = config.userTags;
            result.customData = config.customData;
            result.syncCrmInfo = config.syncCrmInfo;
            return result;
        }
    }
}
