/*
 * Fixed resource id constants, grouped by resource kind into nested classes that cannot be
 * instantiated.
 */
package com.q1.sdk.business;

/**
 * 默认R文件.
 */
@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class R {
    private R() {
    }

    public static final class color {
        public static final int default_notification_color = 0x7f060080;
        private color() {
        }
    }

    public static final class string {
        /**
         * This id is set in a static block, so unlike the other ids it is not a compile-time
         * constant and is read at runtime rather than inlined into callers.
         */
        public static final int q1_channel_type;

        static {
            q1_channel_type = 0x7f1201e8;
        }

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f150004;
        private xml() {
        }
    }
}
