package com.q1.sdk.window;

public final class R {
  private R() {}

  public static final class anim {
    public static final int translate_dialog_in = 0x7f010049;

    public static final int translate_dialog_out = 0x7f01004a;

    private anim() {}
  }

  public static final class attr {
    public static final int loading_color = 0x7f040491;

    public static final int loading_speed = 0x7f040492;

    public static final int loading_width = 0x7f040493;

    public static final int shadow_position = 0x7f040510;

    private attr() {}
  }

  public static final class color {
    public static final int color_4f = 0x7f060140;

    public static final int color_net_tip = 0x7f06016a;

    private color() {}
  }

  public static final class drawable {
    public static final int drawable_blue_btn = 0x7f0801e2;

    public static final int drawable_gray_btn = 0x7f0801e3;

    public static final int drawable_round_corner = 0x7f0801e5;

    public static final int drawable_tip = 0x7f0801e6;

    public static final int drawable_white = 0x7f0801e7;

    public static final int drawable_white_btn = 0x7f0801e8;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_agree_bc_pr03 = 0x7f0a033d;

    public static final int btn_cancel = 0x7f0a00ae;

    public static final int btn_cancel_bc_ep02 = 0x7f0a033f;

    public static final int btn_confirm = 0x7f0a0340;

    public static final int btn_confirm_bc_nw02 = 0x7f0a0341;

    public static final int btn_ok_bc_ep03 = 0x7f0a0344;

    public static final int btn_refuse_bc_pr02 = 0x7f0a0347;

    public static final int btn_restart = 0x7f0a0348;

    public static final int btn_switch = 0x7f0a0349;

    public static final int btn_update_apk = 0x7f0a034b;

    public static final int close_update_apk = 0x7f0a0361;

    public static final int iv_back = 0x7f0a0118;

    public static final int iv_close = 0x7f0a0119;

    public static final int iv_facebook = 0x7f0a03d3;

    public static final int iv_google = 0x7f0a03d4;

    public static final int iv_reflash = 0x7f0a03da;

    public static final int iv_web = 0x7f0a03db;

    public static final int ll_fb_login = 0x7f0a03eb;

    public static final int ll_google_login = 0x7f0a03ec;

    public static final int ll_guest_login = 0x7f0a03ed;

    public static final int ll_title_view = 0x7f0a0128;

    public static final int ll_top = 0x7f0a03f3;

    public static final int ly = 0x7f0a03ff;

    public static final int ly_bottom = 0x7f0a0400;

    public static final int progressBar1 = 0x7f0a042c;

    public static final int q1_ks_relative_all = 0x7f0a0430;

    public static final int q1_loading = 0x7f0a0431;

    public static final int q1visitorhint_txt_content = 0x7f0a0432;

    public static final int rl_bar = 0x7f0a043b;

    public static final int tip_update_apk = 0x7f0a0497;

    public static final int title_view = 0x7f0a01ed;

    public static final int tv_account = 0x7f0a04a8;

    public static final int tv_close_tip_bc_nw03 = 0x7f0a04b1;

    public static final int tv_hint = 0x7f0a01f5;

    public static final int tv_label = 0x7f0a04b7;

    public static final int tv_protocol = 0x7f0a04bf;

    public static final int tv_tip = 0x7f0a04c3;

    public static final int tv_title = 0x7f0a01f9;

    public static final int tv_tos = 0x7f0a04c6;

    public static final int tv_verification_code = 0x7f0a04ca;

    public static final int view_loading = 0x7f0a04d4;

    public static final int view_verification_code = 0x7f0a04db;

    public static final int web_content = 0x7f0a04de;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_hint = 0x7f0d0127;

    public static final int dialog_loading = 0x7f0d0128;

    public static final int dialog_network_tip = 0x7f0d0129;

    public static final int dialog_privacy_confirmation = 0x7f0d012a;

    public static final int dialog_privacy_policy = 0x7f0d012b;

    public static final int layout_title = 0x7f0d00f0;

    public static final int layout_title_view = 0x7f0d012c;

    public static final int q1_sdk_activity_web = 0x7f0d0109;

    public static final int q1_sdk_dialog_auto_login = 0x7f0d010a;

    public static final int q1_sdk_dialog_config_tip = 0x7f0d010c;

    public static final int q1_sdk_dialog_entry = 0x7f0d010d;

    public static final int q1_sdk_dialog_force_binding_confirm = 0x7f0d010e;

    public static final int q1_sdk_dialog_force_binding_hint = 0x7f0d010f;

    public static final int q1_sdk_dialog_loading = 0x7f0d0111;

    public static final int q1_sdk_dialog_update_apk = 0x7f0d0113;

    public static final int q1_sdk_dialog_visitor_login_hint = 0x7f0d0114;

    public static final int q1_sdk_dialog_visitor_pay_hint = 0x7f0d0115;

    public static final int q1_sdk_divider_small = 0x7f0d0116;

    public static final int q1_sdk_google_pay_tip = 0x7f0d0117;

    public static final int q1_sdk_h5_webview = 0x7f0d0118;

    public static final int q1_sdk_layout_title = 0x7f0d0059;

    private layout() {}
  }

  public static final class mipmap {
    public static final int bc_common_bg_dialogbg = 0x7f0f0004;

    public static final int bc_common_icon_back = 0x7f0f0005;

    public static final int bc_common_icon_close = 0x7f0f0006;

    public static final int q1_sdk_icon_back_left = 0x7f0f0017;

    public static final int q1_sdk_icon_close_white = 0x7f0f0018;

    public static final int q1_sdk_icon_facebook_login = 0x7f0f0019;

    public static final int q1_sdk_icon_google_login = 0x7f0f001a;

    public static final int q1_sdk_icon_guest_login = 0x7f0f001b;

    public static final int q1_sdk_icon_refresh = 0x7f0f001c;

    private mipmap() {}
  }

  public static final class string {
    public static final int q1_close_tips = 0x7f120483;

    public static final int q1_go_setting = 0x7f120497;

    public static final int q1_loading = 0x7f120499;

    public static final int q1_not_online_tip = 0x7f12049a;

    private string() {}
  }

  public static final class style {
    public static final int BackImageView = 0x7f1301e0;

    public static final int BottomDialog_Animation = 0x7f13029c;

    public static final int CenterStyle = 0x7f1302a0;

    public static final int ContainerTip_Landscape = 0x7f1302a1;

    public static final int ContainerTip_Portrait = 0x7f1302a2;

    public static final int Container_Landscape = 0x7f1302a3;

    public static final int Container_Portrait = 0x7f1302a4;

    public static final int DialogTheme = 0x7f1302a5;

    public static final int MarginLeftRight = 0x7f1302a8;

    public static final int MarginLeftRight_Portrait = 0x7f1302a9;

    public static final int NetworkTip_Landscape = 0x7f1302aa;

    public static final int UserCenterDialogTheme = 0x7f13036b;

    public static final int WelcomeDialogTheme = 0x7f13036c;

    private style() {}
  }

  public static final class styleable {
    public static final int[] RotateLoading = { 0x7f040491, 0x7f040492, 0x7f040493, 0x7f040510 };

    public static final int RotateLoading_loading_color = 0;

    public static final int RotateLoading_loading_speed = 1;

    public static final int RotateLoading_loading_width = 2;

    public static final int RotateLoading_shadow_position = 3;

    private styleable() {}
  }
}
