package com.q1.sdk.report;

public final class R {
    private R() {}
    public static final class array {
        public static final int TACrashConfig = 2130903040;
        public static final int TDDisPresetProperties = 2130903041;
        private array() {}
    }

    public static final class string {
        public static final int Q1_BC_THINKING_APPID = 2131886095;
        public static final int Q1_BC_THINKING_DISTINCTED_SETTING = 2131886096;
        public static final int Q1_BC_THINKING_URL = 2131886097;
        private string() {}
    }
}
