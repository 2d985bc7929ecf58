package com.q1.sdk.common.utils;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.SpConstants;

/**
 * The privacy-policy flags as older SDK versions stored them, each in its own preference file
 * (SpConstants) under a key of the same name. Read to migrate them.
 */
public class Q1SpUtils {

    public static boolean hasAgreePrivacyPolicy() {
        return getBoolean(SpConstants.SP_NAME_PRI_POLICY, false);
    }

    public static boolean hasPolicy() {
        return getBoolean(SpConstants.SP_NAME_POLICY, false);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return getBoolean(SpConstants.SP_NAME_CHANNEL_PRI_POLICY, true);
    }

    private static boolean getBoolean(String name, boolean defValue) {
        return Q1ContextWrapper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, defValue);
    }
}
