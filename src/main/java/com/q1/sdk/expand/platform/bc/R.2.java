/*
 * Holds int resource identifiers for this package's strings, images, layouts and view ids, grouped
 * into nested holder classes. The dialogs use them to inflate layouts, set labels and icons and
 * find views. Every holder has a private constructor, so it only carries constants and cannot be
 * instantiated.
 */
package com.q1.sdk.expand.platform.bc;

public final class R {

    private R() {

    }

    /**
     * Text resources used as dialog titles, labels and tips. check_id_unbind is also compared
     * against the confirm button's text, which is how DebugCheckIdDialog decides between binding
     * and unbinding.
     */
    public static final class string {
        public static final int q1_check_debug_title = 2131887229;
        public static final int q1_check_thinking_debug_open = 2131887232;
        public static final int q1_check_thinking_debug_open_tip = 2131887233;
        public static final int q1_check_thinking_debug_close = 2131887230;
        public static final int q1_check_thinking_debug_close_tip = 2131887231;
        public static final int q1_cancel = 2131886574;
        public static final int q1_exit_debug = 2131887253;
        public static final int q1_check_debug_buried_point = 2131887227;
        public static final int q1_debug_check = 2131887241;
        public static final int q1_debug_config_detail = 2131887242;
        public static final int q1_debug_packet_log = 2131887252;
        public static final int q1_debug_exit_private = 2131887243;
        public static final int q1_debug_exit_private_tip = 2131887245;
        public static final int q1_debug_exit_private_exit = 2131887244;
        public static final int q1_debug_jump = 2131887246;
        public static final int q1_debug_jump_private = 2131887247;
        public static final int q1_debug_jump_private_tip = 2131887249;
        public static final int q1_debug_jump_private_exit = 2131887248;
        public static final int q1_check_debug_private = 2131887228;
        public static final int q1_debug_no_private = 2131887250;

        public static final int q1_debug_no_sup = 2131887251;

        public static final int q1_helper_config_tip = 2131887256;

        /**
         * check_id here and id.check_id sit in different holder classes, so the shared name does
         * not clash.
         */
        public static final int check_id = 2131886848;
        public static final int check_id_hint = 2131886850;
        public static final int check_id_cofirm = 2131886849;
        public static final int check_id_unbind = 2131886851;

        private string() {
        }
    }


    /**
     * Icons for the debug dialogs. updateThinkingView sets icon_debug_thinking_close while
     * thinking debug is on, so the icon shows the action that a tap will perform.
     */
    public static final class mipmap {
        public static final int icon_debug_tip = 2131689481;
        public static final int icon_debug_buried_point = 2131689488;
        public static final int bc_debug_checkintegrate = 2131689485;
        public static final int bc_debug_sdkconfig = 2131689486;
        public static final int bc_debug_sdklog = 2131689487;
        public static final int icon_debug_private = 2131689489;
        public static final int icon_debug_warning = 2131689494;
        public static final int icon_debug_thinking_close = 2131689490;
        public static final int icon_debug_thinking_open = 2131689491;

        private mipmap() {
        }
    }


    /**
     * Layouts returned from getLayoutId by the dialogs; DebugCheckIdDialog inflates
     * dialog_checkid_binding and DebugMainDialog inflates dialog_debug_main.
     */
    public static final class layout {
        public static final int dialog_debug_main = 2131558692;
        public static final int dialog_debug_private = 2131558694;
        public static final int dialog_debug_no_private = 2131558693;
        public static final int dialog_checkid_binding = 2131558691;

        private layout() {
        }
    }

    /**
     * View ids looked up with findViewById and setOnClickListener inside the inflated layouts. The
     * tv_check_debug_* entries are the entry rows of the main debug dialog.
     */
    public static final class id {
        public static final int tv_check_debug_buried_point = 2131362987;
        public static final int tv_check_thinking_debug = 2131362991;
        public static final int tv_title = 2131362297;
        public static final int tv_check_debug_private = 2131362990;
        public static final int tv_check_debug_packet_log = 2131362989;
        public static final int tv_check_debug_access = 2131362986;
        public static final int tv_check_debug_config_detail = 2131362988;

        public static final int tv_name = 2131363003;
        public static final int tv_title_private = 2131363013;

        public static final int btn_cancel = 2131361966;
        public static final int btn_confirm = 2131362624;

        public static final int check_id = 2131362649;
        public static final int confirm = 2131362670;

        private id() {
        }
    }
}
