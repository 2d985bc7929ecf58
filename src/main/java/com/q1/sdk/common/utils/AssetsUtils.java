/*
 * Reads an app asset fully into a string through a 4 KB buffer and turns every failure into an
 * empty string.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import com.q1.sdk.common.utils.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtils {

    /**
     * The whole asset as UTF-8 text; "" when it is absent or unreadable.
     */
    public static String readAssets(Context context, String fileName) {
        // try-with-resources closes the stream on both the return path and the exception path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after the whole read means a multi-byte UTF-8 character is never split
            // at a buffer edge.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.d("AssetsUtils: no asset " + fileName);
            return "";
        }
    }
}
