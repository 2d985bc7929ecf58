package com.q1.sdk.expand.platform.bc;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int btn_cancel = 0x7f0a00af;

    public static int btn_confirm = 0x7f0a0354;

    public static int check_id = 0x7f0a036c;

    public static int confirm = 0x7f0a0380;

    public static int tv_check_debug_access = 0x7f0a04b3;

    public static int tv_check_debug_buried_point = 0x7f0a04b4;

    public static int tv_check_debug_config_detail = 0x7f0a04b5;

    public static int tv_check_debug_packet_log = 0x7f0a04b6;

    public static int tv_check_debug_private = 0x7f0a04b7;

    public static int tv_check_thinking_debug = 0x7f0a04b8;

    public static int tv_name = 0x7f0a04c3;

    public static int tv_title = 0x7f0a020b;

    public static int tv_title_private = 0x7f0a04cd;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_checkid_binding = 0x7f0d0126;

    public static int dialog_debug_main = 0x7f0d0127;

    public static int dialog_debug_no_private = 0x7f0d0128;

    public static int dialog_debug_private = 0x7f0d0129;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int bc_debug_checkintegrate = 0x7f0f0016;

    public static int bc_debug_sdkconfig = 0x7f0f0017;

    public static int bc_debug_sdklog = 0x7f0f0018;

    public static int icon_debug_buried_point = 0x7f0f0019;

    public static int icon_debug_private = 0x7f0f001a;

    public static int icon_debug_thinking_close = 0x7f0f001b;

    public static int icon_debug_thinking_open = 0x7f0f001c;

    public static int icon_debug_tip = 0x7f0f0012;

    public static int icon_debug_warning = 0x7f0f001f;
  }

  public static final class string {
    private string() {}

    public static int check_id = 0x7f120319;

    public static int check_id_cofirm = 0x7f12031a;

    public static int check_id_hint = 0x7f12031b;

    public static int check_id_unbind = 0x7f12031c;

    public static int q1_cancel = 0x7f120202;

    public static int q1_check_debug_buried_point = 0x7f1204a8;

    public static int q1_check_debug_private = 0x7f1204a9;

    public static int q1_check_debug_title = 0x7f1204aa;

    public static int q1_check_thinking_debug_close = 0x7f1204ab;

    public static int q1_check_thinking_debug_close_tip = 0x7f1204ac;

    public static int q1_check_thinking_debug_open = 0x7f1204ad;

    public static int q1_check_thinking_debug_open_tip = 0x7f1204ae;

    public static int q1_debug_check = 0x7f1204b6;

    public static int q1_debug_config_detail = 0x7f1204b7;

    public static int q1_debug_exit_private = 0x7f1204b8;

    public static int q1_debug_exit_private_exit = 0x7f1204b9;

    public static int q1_debug_exit_private_tip = 0x7f1204ba;

    public static int q1_debug_jump = 0x7f1204bb;

    public static int q1_debug_jump_private = 0x7f1204bc;

    public static int q1_debug_jump_private_exit = 0x7f1204bd;

    public static int q1_debug_jump_private_tip = 0x7f1204be;

    public static int q1_debug_no_private = 0x7f1204bf;

    public static int q1_debug_no_sup = 0x7f1204c0;

    public static int q1_debug_packet_log = 0x7f1204c1;

    public static int q1_exit_debug = 0x7f1204c2;

    public static int q1_helper_config_tip = 0x7f1204c5;
  }
}
