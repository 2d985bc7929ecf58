package com.q1.sdk.plugins.platform.unbind.util;

import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;

/**
 * The logged-in user's ids shown by the unbind dialog; "" before any login.
 */
public class ConfigHelper {

    public static String uuid() {
        UserInfo userInfo = UserSpUtils.getUserInfo();
        return userInfo == null ? "" : userInfo.getUUID();
    }

    public static String userid() {
        UserInfo userInfo = UserSpUtils.getUserInfo();
        return userInfo == null ? "" : userInfo.getUserId();
    }
}
