/*
 * Adds nothing to Dialog but the UI logger. Each constructor passes its arguments straight to the
 * matching Dialog constructor.
 */
package com.q1.sdk.window.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Root of the window dialogs: a plain Dialog that carries the UI logger.
 */
public abstract class BaseLayoutDialog extends Dialog {

    /**
     * Starts as Q1UIObject's logger, so window dialogs log through the same logger as the rest of
     * the UI code.
     */
    public static Q1Object.Logger SDKLogger = Q1Object.Q1UIObject.SDKLogger;

    public BaseLayoutDialog(Context context) {
        super(context);
    }

    public BaseLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseLayoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
