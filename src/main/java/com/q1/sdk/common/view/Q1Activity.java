package com.q1.sdk.common.view;

import android.app.Activity;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Base of the SDK's activities; SDKLogger is the UI logger.
 */
public class Q1Activity extends Activity {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1UIObject.SDKLogger;
}
