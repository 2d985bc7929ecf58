package com.q1.sdk.pay.platform.google;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.q1.sdk.pay.platform.google";
  public static final String BUILD_TYPE = "release";
  public static final String moduleVersion = "3.6.0";
  public static final String[] thirdVersion = new String[] {"com.android.billingclient:billing:6.0.1","com.tencent:mmkv:1.2.15"};
}
