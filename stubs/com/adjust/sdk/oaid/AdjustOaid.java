// Stand-in for Adjust's OAID plugin: keeps whether Adjust may read the device's OAID (this device has none to read).
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    private static volatile boolean reading;

    public static void readOaid(Context context) {
        reading = true;
        Log.i("AdjustOaid", "OAID reading on for " + context.getPackageName());
    }

    public static void doNotReadOaid() {
        reading = false;
        Log.i("AdjustOaid", "OAID reading off");
    }
}
