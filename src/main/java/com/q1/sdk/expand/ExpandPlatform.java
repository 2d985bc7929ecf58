package com.q1.sdk.expand;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;

/**
 * Base of the expand module's platforms (com.q1.sdk.expand.platform.&lt;name&gt;.&lt;Name&gt;SDK). The
 * lifecycle calls do nothing and requestApi answers an error unless a platform overrides them;
 * SDKLogger is the "other" logger.
 */
public abstract class ExpandPlatform extends Q1Object.Q1OtherObject implements FunSDK, DynamicApi {

    public abstract PlatformConstants getPlatform();

    /**
     * Calls by name (DynamicManager); a platform without such methods answers that it has none.
     */
    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
        callback.onError(new CommonError("no method " + data.getMethod() + " in " + getPlatform(),
                CommonErrorMessage.COMMON_PARAM_ERROR));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
