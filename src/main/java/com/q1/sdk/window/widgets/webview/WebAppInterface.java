/*
 * Bridges two page JavaScript calls, submit and close, to a callback registered by native code,
 * through one lazily created shared instance. submit reports SUBMIT and then closes, while close
 * only closes. While no callback is set, either call only logs a warning.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.q1.sdk.common.utils.log.LogUtils;

public class WebAppInterface {

    private static volatile WebAppInterface sInstance;

    private Activity activity;

    private WebLoadUrlCallback mCallback;

    /**
     * Double-checked locking: the volatile field makes the published instance visible to other
     * threads, and the lock makes creation happen once.
     */
    public static WebAppInterface getInstance() {
        if (sInstance == null) {
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface( );
                }
            }
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(WebLoadUrlCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void submit(){
        if(mCallback == null){
            LogUtils.w("H5 JS execute submit function, callback is null.");
            return;
        }
        mCallback.onFunction(JSFunction.SUBMIT);
        mCallback.close();
    }

    @JavascriptInterface
    public void close(){
        if(mCallback == null){
            LogUtils.w("H5 JS execute submit close, callback is null.");
            return;
        }
        mCallback.close();
    }

    public interface WebLoadUrlCallback {

        void onFunction(JSFunction function);

        void close();

    }

    public enum JSFunction {

        SUBMIT

    }

}
