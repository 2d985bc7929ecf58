package com.q1.sdk.login.platform.facebook;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int Q1_BC_FACEBOOK_APP_ID = 0x7f12000b;

    public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN = 0x7f12000c;

    public static final int Q1_BC_FACEBOOK_FRIEND = 0x7f120253;

    public static final int Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = 0x7f12000d;
  }
}
