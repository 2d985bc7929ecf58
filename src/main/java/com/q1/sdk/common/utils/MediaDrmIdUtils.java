/*
 * Reads the Widevine device-unique id and returns it as lowercase hex, closing the MediaDrm object
 * on every path that opened one.
 */
package com.q1.sdk.common.utils;

import android.media.MediaDrm;
import android.os.Build;

import java.util.UUID;

public class MediaDrmIdUtils {
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /**
     * The Widevine device id as hex; "" when the device has no Widevine.
     */
    public static String getDrmId() {
        MediaDrm mediaDrm = null;
        try {
            // The constructor throws when the device lacks this scheme; catching Throwable turns
            // that, or any property error, into "".
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            StringBuilder sb = new StringBuilder();
            for (byte b : id) {
                // %02x keeps leading zeros, so each byte becomes exactly two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        } finally {
            if (mediaDrm != null) {
                // close() is used from API 28 on; older versions call release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }
    }
}
