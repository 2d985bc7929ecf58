/*
 * Shows a URL in a WebView inside its own activity, started through the launch overloads, which
 * pack url, closeable and loadable into intent extras. onCreate calls initData before initWebView;
 * that order matters because the URL and flags must be set before the page loads. An optional
 * loading dialog opened in onCreate is released when the page finishes or Back is pressed. Non-web
 * links and downloads are handed to other apps, with a store fallback for intent links that name a
 * package. File-chooser requests from the page go out through startActivityForResult and come back
 * in onActivityResult via the shared mUploadData callback, and the chrome client swaps in
 * full-screen custom views such as video.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

import java.util.HashMap;

public class WebActivity extends Activity  {
    WebView          mWebView;
    // getIntent.getExtra，用于跳转获取参数 url : 加载的链接
    private String mUrl;
    // closeable : 是否显示关闭按钮
    private boolean mCloseable;
    // loadable: 是否显示加载弹框
    private boolean mLoadable;
    private ValueCallback<Uri> uploadData;
    /**
     * Pending file-chooser callback set by onShowFileChooser; it is non-null only while a chooser
     * result is awaited and is cleared once the result is delivered.
     */
    private ValueCallback<Uri[]> mUploadData;
    /**
     * Request code that ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it appears, so focused
        // page inputs stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.q1_sdk_activity_web);
        mWebView = (WebView) findViewById(R.id.web_content);
        View mCloseImageView = findViewById(R.id.iv_close);
        // initData must come first: initWebView loads mUrl, and the close-button check below reads
        // mCloseable.
        initData();
        initWebView();
        if (mCloseable) {
            mCloseImageView.setVisibility(View.VISIBLE);
            mCloseImageView.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    WebActivity.this.finish( );
                }
            });
        } else {
            mCloseImageView.setVisibility(View.GONE);
        }

        // The dialog is shown after loadUrl has already been issued; onPageFinished or a Back key
        // press releases it.
        if (mLoadable) {
            UIManager.getInstance( ).show(CommonUIWindow.LoadingDialog);
        }
    }

    private void initData() {
        Intent intent = this.getIntent( );
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        // With no extras the close button is shown and the loading dialog is not.
        mCloseable = intent.getBooleanExtra("closeable", true);
        mLoadable = intent.getBooleanExtra("loadable", false);
    }

    private void initWebView() {
        mWebView.getSettings( ).setDefaultTextEncodingName("utf-8");
        mWebView.getSettings( ).setSupportZoom(true);
        mWebView.getSettings( ).setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings( ).setUseWideViewPort(true);
        mWebView.getSettings( ).setSavePassword(false);
        // Appends a marker and the host package to the default agent, e.g.
        // "<default>;Q1SDK/com.example.app", so the page can tell it runs inside this SDK.
        String userAgent = mWebView.getSettings().getUserAgentString()+";"+"Q1SDK"+"/"+this.getPackageName();
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.getSettings( ).setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings( ).setDatabaseEnabled(false);
        mWebView.getSettings( ).setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);

        // The session goes only into the header map passed to the initial loadUrl call below.
        String session = UserSpUtils.getSession( );
        HashMap<String, String> header = new HashMap<>( );
        header.put("q1-passport-session", session);
        mWebView.setWebViewClient(new WebViewClient( ) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((!url.startsWith("http:") && !url.startsWith("https:"))) {
                    handleIntent(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UIManager.getInstance( ).release(CommonUIWindow.LoadingDialog);
            }
        });

        //这个事件是用来处理客户端要求下载的链接的
        mWebView.setDownloadListener(new DownloadListener( ) {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The WebView does not save downloads itself; the URL is opened by whichever
                // browsable app handles it, and a missing handler shows a toast through
                // handleCatch with no package.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    handleCatch(e, null);
                }
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient( ));
        mWebView.loadUrl(mUrl,header);


    }

    private void handleIntent(String url) {
        String pkg = null;
        try {
            Intent intent = null;
            if (url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // The package is captured before startActivity so that, if no app can take the
                // intent, handleCatch can send the user to that package's store page.
                pkg = intent.getPackage();
            } else {
                intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            handleCatch(e, pkg);
        }
    }

    private void handleCatch(Exception e,String pkg){
        if(!TextUtils.isEmpty(pkg)){
            toGooglePlay(pkg);
        }else{
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tries the store app's market scheme first and falls back to the store's web page when no app
     * handles that scheme.
     */
    private void toGooglePlay(String pkg){
        try{
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + pkg)));
        }catch(android.content.ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * The extra names here must match the ones read in initData.
     */
    public static void launch(Activity activity, String url, boolean closeable, boolean loadable) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("loadable", loadable);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean closeable) {
        launch(activity, url, closeable, false);
    }

    /**
     * Uses the current top activity as the launcher. With none, it throws when
     * CommonConfig.isDebug() is true and otherwise returns without launching.
     */
    public static void launch(String url) {
        Activity activity = ActivityManager.getInstance( ).getTopActivity( );
        if (activity == null ) {
            if(CommonConfig.isDebug()){
                throw new CommonError("not activity",CommonErrorMessage.INTERNAL_ERROR);
            }
            return;
        }
        launch(activity, url, true, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back clears any loading dialog first, then the default key handling runs; the WebView's
        // own page history is not consulted here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIManager.getInstance( ).release(CommonUIWindow.LoadingDialog);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the full-screen custom view and the window state it replaced, so onHideCustomView can
     * put back what onShowCustomView changed.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyWebChromeClient() {
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // Stored in the activity field so onActivityResult can answer it. If no app can pick
            // files, the field is cleared and returning false asks the WebView for its default
            // handling.
            mUploadData = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                mUploadData = null;
                return false;
            }
            return true;
        }

        /**
         * A poster bitmap is supplied only while a custom view is showing; otherwise null leaves
         * the WebView's default.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView != null) {
                return BitmapFactory.decodeResource(getApplicationContext( ).getResources( ), R.drawable.ex_web_video_poster);
            }
            return null;
        }


        /**
         * Undoes onShowCustomView: removes the overlay, restores the saved UI flags and
         * orientation, then tells the page through the callback that the view is gone.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }


        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one view is showing is not stacked: the current view is
            // hidden, and the new callback is told at once that its view is hidden.
            if (this.mCustomView != null) {
                onHideCustomView();
                callback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            // Saved before any change so that onHideCustomView can restore them.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Immersive full-screen flags hide the status and navigation bars over the decor view.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Lets the sensor rotate the video freely until the saved orientation is restored on
            // hide.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    /**
     * Delivers the chooser result to the pending callback. parseResult yields the picked URIs, or
     * null when the picker was cancelled, which the page receives as no selection. Clearing
     * mUploadData afterwards lets a later chooser start fresh.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.d("requestCode'" + FILE_CHOOSER_RESULT_CODE + ",mUploadData:" + mUploadData);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with no pending callback, e.g. after starting the chooser failed, is
            // ignored.
            if (null == mUploadData) {
                return;
            }
            mUploadData.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadData = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to full screen and portrait forces it out of full screen;
        // other orientation values leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }
}
