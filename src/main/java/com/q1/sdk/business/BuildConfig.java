package com.q1.sdk.business;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.q1.sdk.business";
  public static final String BUILD_TYPE = "release";
  public static final String moduleVersion = "3.15.1";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String MENDER_ID = "q1sdk";
}
