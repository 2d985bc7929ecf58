/*
 * Groups integer resource identifiers into nested holder classes by kind: layouts, mipmap images,
 * view ids and strings. No logic runs here; other code reads each constant by name, for example
 * R.layout.dialog_debug_main. Every field is a static final int set from a literal, so the Java
 * compiler copies the value into each class that uses it. Changing a number here therefore only
 * takes effect once those callers are recompiled.
 */
package com.q1.sdk.expand.platform.bc;

/**
 * Final and given only a private constructor, so it can be neither subclassed nor instantiated; it
 * serves purely as a namespace for the nested holders.
 */
public final class R {

    /**
     * Private so no instance can be created from outside; members are reached only through static
     * access.
     */
    private R() {
    }

    /**
     * Layout identifiers, read as R.layout.name; each nested holder repeats the
     * private-constructor pattern so none can be instantiated.
     */
    public static final class layout {
        private layout() {
        }

        public static final int dialog_checkid_binding = 2131558680;

        public static final int dialog_debug_main = 2131558681;

        public static final int dialog_debug_no_private = 2131558682;

        public static final int dialog_debug_private = 2131558683;
    }

    /**
     * Mipmap image identifiers, kept in their own holder so the same name could appear under
     * another kind without a clash.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static final int bc_debug_checkintegrate = 2131689483;

        public static final int bc_debug_sdkconfig = 2131689484;

        public static final int bc_debug_sdklog = 2131689485;

        public static final int icon_debug_buried_point = 2131689486;

        public static final int icon_debug_private = 2131689487;

        public static final int icon_debug_thinking_close = 2131689488;

        public static final int icon_debug_thinking_open = 2131689489;

        public static final int icon_debug_tip = 2131689480;

        public static final int icon_debug_warning = 2131689492;
    }

    /**
     * View identifiers; check_id here is a separate field from string.check_id, because each
     * nested class is its own namespace and the two names carry different numbers.
     */
    public static final class id {
        private id() {
        }

        public static final int btn_cancel = 2131362584;

        public static final int btn_confirm = 2131362586;

        public static final int check_id = 2131362603;

        public static final int confirm = 2131362621;

        public static final int tv_check_debug_access = 2131362838;

        public static final int tv_check_debug_buried_point = 2131362839;

        public static final int tv_check_debug_config_detail = 2131362840;

        public static final int tv_check_debug_packet_log = 2131362841;

        public static final int tv_check_debug_private = 2131362842;

        public static final int tv_check_thinking_debug = 2131362843;

        public static final int tv_name = 2131362855;

        public static final int tv_title = 2131362294;

        public static final int tv_title_private = 2131362862;
    }

    /**
     * String identifiers, reached as R.string.name; the nested class keeps them apart from the
     * like-named view id constants.
     */
    public static final class string {
        private string() {
        }

        public static final int check_id = 2131886958;

        public static final int check_id_cofirm = 2131886959;

        public static final int check_id_hint = 2131886960;

        public static final int check_id_unbind = 2131886961;

        public static final int q1_cancel = 2131886567;

        public static final int q1_check_debug_buried_point = 2131887332;

        public static final int q1_check_debug_private = 2131887333;

        public static final int q1_check_debug_title = 2131887334;

        public static final int q1_check_thinking_debug_close = 2131887335;

        public static final int q1_check_thinking_debug_close_tip = 2131887336;

        public static final int q1_check_thinking_debug_open = 2131887337;

        public static final int q1_check_thinking_debug_open_tip = 2131887338;

        public static final int q1_debug_check = 2131887341;

        public static final int q1_debug_config_detail = 2131887342;

        public static final int q1_debug_exit_private = 2131887343;

        public static final int q1_debug_exit_private_exit = 2131887344;

        public static final int q1_debug_exit_private_tip = 2131887345;

        public static final int q1_debug_jump = 2131887346;

        public static final int q1_debug_jump_private = 2131887347;

        public static final int q1_debug_jump_private_exit = 2131887348;

        public static final int q1_debug_jump_private_tip = 2131887349;

        public static final int q1_debug_no_private = 2131887350;

        public static final int q1_debug_no_sup = 2131887351;

        public static final int q1_debug_packet_log = 2131887352;

        public static final int q1_exit_debug = 2131887353;

        public static final int q1_helper_config_tip = 2131887355;
    }
}
