/*
 * Hides the keyboard through InputMethodManager using the dialog window's decor view, and can also
 * clear focus from that view.
 */
package com.q1.sdk.window.ui.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of one dialog.
 */
public class KeyboardHelp {
    private final Dialog mDialog;

    public KeyboardHelp(Dialog dialog) {
        this.mDialog = dialog;
    }

    public void hideInput(boolean clearFocus) {
        InputMethodManager manager = (InputMethodManager) mDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing to hide before the window's decor exists.
        View v = mDialog.getWindow().peekDecorView();
        if (v != null) {
            // Passes the decor view's window token, which every view in the dialog shares, so it
            // does not matter which view holds focus.
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (clearFocus) {
                v.clearFocus();
            }
        }
    }
}
