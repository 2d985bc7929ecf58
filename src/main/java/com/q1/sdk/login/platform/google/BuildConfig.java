package com.q1.sdk.login.platform.google;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.q1.sdk.login.platform.google";

  public static final String BUILD_TYPE = "release";

  public static final String moduleVersion = "3.12.0";

  public static final String[] thirdVersion = new String[]{"androidx.credentials:credentials:1.3.0", "androidx.credentials:credentials-play-services-auth:1.3.0", "com.google.android.libraries.identity.googleid:googleid:1.1.1"};
}
