/*
 * Declares integer constants grouped by resource kind (animations, attributes, colors, drawables,
 * view IDs, layouts, images, strings, styles and styleable data) inside nested final classes.
 * Every class has only a private constructor, so the constants are reached statically and no
 * instance is ever made. The classes share no state and need no call order; the only link between
 * them is that styleable.RotateLoading repeats the four attr values, and its index constants point
 * back into that array.
 */
package com.q1.sdk.window;

public final class R {

    /**
     * The private constructor keeps the outer holder from being instantiated; each nested holder
     * below repeats the same pattern.
     */
    private R() {
    }

    public static final class anim {

        private anim() {
        }
        public static final int translate_dialog_in=2130772048;
        public static final int translate_dialog_out=2130772049;
    }

    /**
     * These four values reappear, in the same order, as the elements of styleable.RotateLoading,
     * so changing one here without changing the array would leave the two out of step.
     */
    public static final class attr {

        private attr() {

        }
        public static final int loading_color=2130969584;
        public static final int loading_speed=2130969585;
        public static final int loading_width=2130969586;
        public static final int shadow_position=2130969643;

    }

    public static final class color {

        private color() {

        }
        public static final int color_4f=2131100018;
        public static final int color_net_tip=2131100059;

    }

    public static final class drawable {

        private drawable() {

        }
        public static final int drawable_blue_btn=2131231388;
        public static final int drawable_gray_btn=2131231389;
        public static final int drawable_round_corner=2131231390;
        public static final int drawable_tip=2131231391;
        public static final int drawable_white=2131231392;
        public static final int drawable_white_btn=2131231393;
    }

    /**
     * View ID constants; the values are unique within this class, so two names never resolve to
     * the same view.
     */
    public static final class id {

        private id() {
        }
        public static final int btn_agree_bc_pr03 = 2131362583;
        public static final int btn_cancel = 2131362584;
        public static final int btn_cancel_bc_ep02 = 2131362585;
        public static final int btn_confirm = 2131362586;
        public static final int btn_confirm_bc_nw02 = 2131362587;
        public static final int btn_ok_bc_ep03= 2131362588;
        public static final int btn_refuse_bc_pr02= 2131362591;
        public static final int btn_restart= 2131362592;
        public static final int btn_switch= 2131362593;
        public static final int btn_update_apk= 2131362594;
        public static final int close_update_apk= 2131362609;

        public static final int iv_back=2131362067;
        public static final int iv_close=2131362068;
        public static final int iv_facebook= 2131362680;
        public static final int iv_google= 2131362681;
        public static final int iv_reflash= 2131362687;
        public static final int iv_web=2131362688;
        public static final int ll_fb_login = 2131362698;
        public static final int ll_google_login = 2131362699;
        public static final int ll_guest_login = 2131362700;
        public static final int ll_title_view=2131362083;
        public static final int ll_top=2131362705;
        public static final int ly=2131362708;
        public static final int ly_bottom=2131362709;
        public static final int progressBar1=2131362737;
        public static final int q1_ks_relative_all=2131362741;
        public static final int q1_loading=2131362742;
        public static final int q1visitorhint_txt_content=2131362743;
        public static final int rl_bar= 2131362749;

        public static final int title_view=2131362280;
        public static final int tv_account= 2131362837;
        public static final int tv_close_tip_bc_nw03= 2131362845;
        public static final int tv_hint=2131362290;

        public static final int tv_protocol=2131362857;
        public static final int tip_update_apk=2131362824;
        public static final int  tv_tos = 2131362863;

        public static final int tv_label=2131362851;
        public static final int tv_tip=2131362860;
        public static final int tv_title=2131362294;
        public static final int tv_verification_code= 2131362867;
        public static final int view_loading=2131362876;
        public static final int view_verification_code= 2131362882;

        public static final int web_content=2131362885;
    }

    /**
     * Layout constants; the values are distinct from the view IDs above, so passing a layout
     * constant where an ID is expected resolves to a different entry rather than failing to
     * compile, since both are plain ints.
     */
    public static final class layout {

        private layout() {

        }
        public static final int dialog_hint=2131558684;
        public static final int dialog_loading=2131558685;
        public static final int dialog_network_tip=2131558686;
        public static final int dialog_privacy_confirmation=2131558687;
        public static final int dialog_privacy_policy=2131558688;

        public static final int layout_title=2131558632;
        public static final int layout_title_view=2131558689;
        public static final int q1_sdk_activity_web=2131558655;
        public static final int q1_sdk_dialog_auto_login=2131558656;
        public static final int q1_sdk_dialog_config_tip=2131558658;
        public static final int q1_sdk_dialog_entry=2131558659;
        public static final int q1_sdk_dialog_force_binding_confirm=2131558660;
        public static final int q1_sdk_dialog_force_binding_hint=2131558661;
        public static final int q1_sdk_dialog_loading=2131558663;
        public static final int q1_sdk_dialog_update_apk=2131558665;
        public static final int q1_sdk_dialog_visitor_login_hint=2131558666;
        public static final int q1_sdk_dialog_visitor_pay_hint=2131558667;
        public static final int q1_sdk_divider_small=2131558668;
        public static final int q1_sdk_google_pay_tip=2131558669;
        public static final int q1_sdk_h5_webview=2131558670;
        public static final int q1_sdk_layout_title=2131558487;
    }

    /**
     * Image constants for back, close, refresh and login icons; these are a separate group from
     * the drawable constants even though both are images.
     */
    public static final class mipmap {

        private mipmap() {
        }
        public static final int bc_common_bg_dialogbg= 2131689476;
        public static final int bc_common_icon_back=2131689477;
        public static final int bc_common_icon_close=2131689478;
        public static final int q1_sdk_icon_back_left=2131689493;
        public static final int q1_sdk_icon_close_white=2131689494;


        public static final int q1_sdk_icon_facebook_login=2131689495;

        public static final int q1_sdk_icon_google_login=2131689496;

        public static final int q1_sdk_icon_guest_login=2131689497;
        public static final int q1_sdk_icon_refresh=2131689498;

    }

    /**
     * String constants that share their numeric range with no other group here, so a lookup with
     * one of them only makes sense against string resources.
     */
    public static final class string{
        private string() {

        }

        public static final int q1_close_tips= 2131887340;
        public static final int q1_go_setting=2131887354;
        public static final int q1_loading=2131887356;
        public static final int q1_not_online_tip=2131887357;

    }

    /**
     * Style constants, including separate Landscape and Portrait variants for the container and
     * tip styles, so callers must pick the variant that matches the screen orientation.
     */
    public final static class style{
        private style() {

        }
        public static final int BackImageView=2131952110;
        public static final int BottomDialog_Animation=2131952295;
        public static final int CenterStyle=2131952299;

        public static final int ContainerTip_Landscape=2131952300;
        public static final int ContainerTip_Portrait=2131952301;
        public static final int Container_Landscape=2131952302;
        public static final int Container_Portrait=2131952303;
        public static final int DialogTheme=2131952304;
        public static final int MarginLeftRight=2131952307;
        public static final int MarginLeftRight_Portrait=2131952308;
        public static final int NetworkTip_Landscape=2131952309;

        public static final int UserCenterDialogTheme=2131952494;
        public static final int WelcomeDialogTheme=2131952495;
    }

    /**
     * Pairs an attribute array with index constants, letting a reader address each attribute by
     * position instead of by its raw value.
     */
    @SuppressWarnings("unused")
    public static final class styleable {

        private styleable() {

        }

        /**
         * The element order fixes the meaning of every index constant below: element 0 equals
         * attr.loading_color, 1 equals attr.loading_speed, 2 equals attr.loading_width and 3
         * equals attr.shadow_position.
         */
        public static final int[] RotateLoading = {2130969584,
                2130969585,
                2130969586,
                2130969643};

        /**
         * Each index is the position of the matching attr value in RotateLoading; for example,
         * RotateLoading_loading_speed is 1 and RotateLoading[1] is 2130969585, the same as
         * attr.loading_speed. Reordering the array requires renumbering these indices.
         */
        public static final int RotateLoading_loading_color = 0;
        public static final int RotateLoading_loading_speed = 1;
        public static final int RotateLoading_loading_width = 2;
        public static final int RotateLoading_shadow_position = 3;
    }
}
