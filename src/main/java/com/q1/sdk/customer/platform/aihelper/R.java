package com.q1.sdk.customer.platform.aihelper;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int Q1_BC_AIHELP_APP_APPID = 0x7f120006;

    public static int Q1_BC_AIHELP_APP_DOMAIN = 0x7f120007;

    public static int Q1_BC_AIHELP_APP_KEY = 0x7f120008;

    public static int Q1_BC_AIHELP_APP_USER_MAINLAND = 0x7f120009;
  }
}
