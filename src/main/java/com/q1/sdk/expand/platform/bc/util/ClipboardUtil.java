package com.q1.sdk.expand.platform.bc.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and clears the clipboard text (the debug code the tester copied).
 */
public class ClipboardUtil {

    /**
     * The text of the clipboard's first item, or null when there is none.
     */
    public static String getText(Activity activity) {
        if (activity == null) {
            return null;
        }
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(activity);
        return text == null ? null : text.toString();
    }

    /**
     * Replaces the clipboard content with an empty text, so the same code does not open the
     * debug tools again.
     */
    public static void clearFirstClipboard(Activity activity) {
        if (activity == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
