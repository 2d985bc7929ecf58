/*
 * Turns the SDK's customer-service types into the AIHelp SDK's types. Both methods are pure
 * mappings and pass null through as null.
 */
package com.q1.sdk.customer.platform.aihelper;

import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;

/**
 * Converts the SDK's customer-service types to AIHelp's.
 */
public class DataUtils {

    /**
     * Null stays null (AIHelp then has no user info).
     */
    public static net.aihelp.config.UserConfig native2Aihelp(UserConfig userConfig) {
        // Null stays null and no builder is made.
        if (userConfig == null) {
            return null;
        }
        // Copies each field one to one; no value is checked or changed.
        return new net.aihelp.config.UserConfig.Builder()
                .setUserId(userConfig.getUserId())
                .setUserName(userConfig.getUserName())
                .setServerId(userConfig.getServerId())
                .setUserTags(userConfig.getUserTags())
                .setCustomData(userConfig.getCustomData())
                .setSyncCrmInfo(userConfig.isSyncCrmInfo())
                .build();
    }

    /**
     * Null for a platform AIHelp does not know.
     */
    public static net.aihelp.config.enums.PushPlatform native2AihelpPush(PushPlatform pushPlatform) {
        // Needed because a switch on a null enum throws NullPointerException.
        if (pushPlatform == null) {
            return null;
        }
        // Constants map by the same name; ONE_SIGNAL has no case, so it reaches default and gives
        // null.
        switch (pushPlatform) {
            case APNS:
                return net.aihelp.config.enums.PushPlatform.APNS;
            case FIREBASE:
                return net.aihelp.config.enums.PushPlatform.FIREBASE;
            case JPUSH:
                return net.aihelp.config.enums.PushPlatform.JPUSH;
            case GETUI:
                return net.aihelp.config.enums.PushPlatform.GETUI;
            case HUAWEI:
                return net.aihelp.config.enums.PushPlatform.HUAWEI;
            default:
                return null;
        }
    }
}
