package com.q1.sdk.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class StatusBarUtil {

    /**
     * True when the soft keyboard covers part of the activity's window (more than a fifth of the
     * screen height is hidden below the visible frame).
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom > screenHeight / 5;
    }
}
