package com.q1.sdk.common.view;

import android.app.Dialog;
import android.content.Context;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Base of the SDK's dialogs; SDKLogger is the UI logger.
 */
public class Q1Dialog extends Dialog {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1UIObject.SDKLogger;

    public Q1Dialog(Context context) {
        super(context);
    }

    public Q1Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
