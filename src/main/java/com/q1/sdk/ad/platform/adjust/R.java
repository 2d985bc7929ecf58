package com.q1.sdk.ad.platform.adjust;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int Q1_BC_ADJUST_APP_TOKEN = 0x7f120001;

    public static int Q1_BC_ADJUST_BACKTO_THINKING = 0x7f120002;

    public static int Q1_BC_ADJUST_ENVIRONMENT = 0x7f120003;

    public static int Q1_BC_ADJUST_INSTALL_STATE = 0x7f120004;

    public static int Q1_BC_ADJUST_META_APP_ID = 0x7f120260;

    public static int Q1_BC_ADJUST_OPEN_OAID = 0x7f120261;

    public static int Q1_BC_ADJUST_UUID_CALLBACK = 0x7f120005;

    public static int Q1_BC_ADJUST_WAIT_CMP = 0x7f120263;
  }
}
