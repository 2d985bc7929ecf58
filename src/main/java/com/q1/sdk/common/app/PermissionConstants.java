package com.q1.sdk.common.app;

/**
 * Permission groups the SDK asks for.
 */
public class PermissionConstants {
    public static final String[] PERMISSIONS_ARR_NOTIFICATION = {"android.permission.POST_NOTIFICATIONS"};
}
