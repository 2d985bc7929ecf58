package com.q1.sdk.business;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int default_notification_color = 0x7f060082;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f150003;
  }
}
