package com.q1.sdk.pay;

public final class R {
    private R() { }

    public static final class layout {
        private layout() { }
        public static final int q1_sdk_dialog_base_pay = 2131558667;
    }

    public static final class id {
        private id() { }
        public static final int btn_on_cancel = 2131362629;
        public static final int btn_on_next = 2131362630;
        public static final int tv_hint = 2131362293;
    }
}
