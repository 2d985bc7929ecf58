/*
 * Gives callers the stored user id without null: a missing id becomes "", and any other value
 * passes through unchanged.
 */
package com.q1.sdk.report.stand;

import com.q1.sdk.common.user.UserSpUtils;

/**
 * 上报模块读取当前登录账号的入口
 */
public class LoginStand {

    /**
     * 当前登录的用户id，未登录时为空串
     */
    public static String getUserId() {
        String userId = UserSpUtils.getUserId();
        return userId == null ? "" : userId;
    }
}
