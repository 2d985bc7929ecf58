/*
 * Holds int constants in the Android R-class pattern, grouped by resource kind into nested classes
 * so code in this package can refer to views, layouts, string arrays and a string by name. Every
 * class here is final with a private constructor, so none is ever instantiated.
 */
package com.q1.sdk.pay.platform.google;

public final class R {

    private R() {
    }

    /**
     * View identifiers; each value must equal the id the build assigns to that view, or lookups
     * return the wrong view or none.
     */
    public static final class id {
        public static final int tv_title = 2131362294;
        public static final int progress_bar = 2131362738;
        public static final int tv_service = 2131362859;
        public static final int retry_ll = 2131362745;
        public static final int tv_retry = 2131362858;
        public static final int title_view = 2131362280;
        public static final int tv_products = 2131362856;
        public static final int btn_confirm = 2131362586;
        public static final int btn_on_cancel = 2131362589;
        public static final int tv_hint = 2131362290;
        public static final int btn_on_next = 2131362590;

        private id() {
        }
    }

    /**
     * Layout identifiers, used the same way as the view ids above.
     */
    public static final class layout {

        public static final int q1_sdk_layout_title = 2131558487;
        public static final int q1_sdk_google_pay_tip = 2131558669;
        public static final int dialog_google_points = 2131558631;
        public static final int q1_sdk_dialog_hint = 2131558662;
        public static final int q1_sdk_dialog_retry_loading = 2131558664;

        private layout() {
        }
    }

    public static final class array {
        public static final int google_play_inapp = 2130903044;
        public static final int google_play_subs = 2130903045;

        private array() {
        }
    }

    /**
     * Holds one string resource identifier.
     */
    public static final class string {
        public static final int Q1_BC_GOOGLE_POINTS_PRODUCT_END = 2131886810;

        private string() {
        }
    }

}
