/*
 * Holds four distinct string constants for policy and start-report names; changing a value changes
 * every lookup that uses it.
 */
package com.q1.sdk.common.constants;

public class SpConstants {

    // 普通登录隐私政策
    public static final String SP_NAME_POLICY = "q1_policy";

    // 谷歌，快速登录，次留隐私政策
    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";

    /**
     * The only constant here whose value lacks the q1_ prefix.
     */
    public static final String SP_NAME_IS_REPORTER_ONSTART = "is_reporter_onstart";

    // 隐私政策
    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";

}
