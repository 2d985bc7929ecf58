package com.q1.sdk.plugins.platform.unbind;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int color_4f = 2131099968;
        public static final int color_50c = 2131099969;
        public static final int color_55 = 2131099970;
        public static final int color_5a = 2131099971;
        public static final int color_5d = 2131099972;
        public static final int color_6fb = 2131099973;
        public static final int color_93641b = 2131099976;
        public static final int color_9d = 2131099978;
        public static final int color_9e = 2131099979;
        public static final int color_FF000000 = 2131099982;
        public static final int color_b1 = 2131099983;
        public static final int color_cf = 2131099989;
        public static final int color_d15 = 2131099990;
        public static final int color_d4 = 2131099991;
        public static final int color_e91 = 2131099993;
        public static final int color_e94 = 2131099994;
        public static final int color_eb3 = 2131099996;
        public static final int color_ed4 = 2131099997;
        public static final int color_ee9610 = 2131099999;
        public static final int color_f2 = 2131100002;
        public static final int color_f47 = 2131100003;
        public static final int color_f5 = 2131100004;
        public static final int color_f8ffc7 = 2131100005;
        public static final int color_ff5 = 2131100006;
        public static final int transparent = 2131099892;
        public static final int white = 2131099893;

        private color() {
        }
    }

    public static final class drawable {
        public static final int textview_border = 2131231249;

        private drawable() {
        }
    }


    public static final class id {
        public static final int btn = 2131362620;
        public static final int btn_list = 2131362627;
        public static final int btn_title = 2131362634;
        public static final int clean_btn = 2131362653;
        public static final int float_view = 2131362736;
        public static final int fl_leave_window = 2131362734;
        public static final int iv_close = 2131362073;
        public static final int iv_leave = 2131362773;
        public static final int log = 2131362810;
        public static final int log_lis = 2131362811;
        public static final int log_title = 2131362812;
        public static final int tv_allfun = 2131362985;
        public static final int tv_facebook = 2131362995;
        public static final int tv_google = 2131362996;
        public static final int tv_huawei = 2131362998;
        public static final int tv_twitter = 2131363015;
        public static final int tv_userid = 2131363016;
        public static final int tv_uuid = 2131363017;

        private id() {
        }
    }

    public static final class layout {
        public static final int base_fun_layout = 2131558612;
        public static final int fun_demo_activity = 2131558638;
        public static final int q1_user_float_leave_window = 2131558684;
        public static final int unbind_dialog = 2131558690;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bc_common_icon_floatball = 2131689479;
        public static final int q1_sdk_icon_close = 2131689475;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int btn_title = 2131886845;
        public static final int line_title = 2131886965;
        public static final int log_title = 2131886966;

        private string() {
        }
    }
}
