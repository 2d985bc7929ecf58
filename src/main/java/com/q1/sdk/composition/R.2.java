/*
 * Holds integer resource id constants for this package, grouped into string, color and xml
 * classes.
 */
package com.q1.sdk.composition;

public final class R {
    /**
     * Private constructors here and in each nested class stop instantiation.
     */
    private R() {
    }

    public static final class string {
        public static final int q1_channel_type = 2131886575;
        private string() {
        }
    }

    public static final class color {
        public static final int default_notification_color = 2131099776;
        private color() {
        }
    }
    public static final class xml {
        public static final int network_security_config = 2132082692;
        private xml() {
        }
    }
}
