/*
 * Holds int constants for one layout and three view ids, grouped in nested classes whose private
 * constructors, like the outer one, stop instantiation.
 */
package com.q1.sdk.pay;

public final class R {
    private R() {
    }

    public static final class layout {
        // resId
        public static final int q1_sdk_dialog_base_pay = 2131558657;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_on_cancel = 2131362589;
        public static final int btn_on_next = 2131362590;
        public static final int tv_hint = 2131362290;

        private id() {
        }
    }
}
