/*
 * Hosts a WebView that loads the URL from the launching Intent and lets the page call native
 * actions through a WVJBWebViewClient bridge. The static launch overloads put url, showTitle and
 * webType extras into the Intent. onCreate reads those extras, configures the WebView, wires the
 * toolbar buttons and registers the named bridge handlers. Each handler checks its response
 * callback for null before answering, and triggerNativeEvent dispatches on an eventName field. The
 * shared field mUrl is updated by MyWebViewClient and read by both reload paths. MyWebChromeClient
 * handles file picking, whose result comes back through onActivityResult, and full-screen video,
 * while webType decides which cancel event is tracked on close or back.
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
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.common.R;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.view.Q1Activity;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.share.server.ShareFunSDKModule;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;
import com.q1.sdk.window.widgets.q1helper.Q1HelperUtils;
import com.q1.sdk.window.widgets.webview.js.JSBizHelper;
import com.q1.sdk.window.widgets.webview.js.JsEvent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewActivity extends Q1Activity {

    /**
     * Builds a new two-element array on each call, holding the Q1_JS_BRIDGE and Q1_UI tags.
     */
    public static Q1Tag[] getTag() {
        return new Q1Tag[]{
                Q1Tag.Q1_JS_BRIDGE,
                Q1Tag.Q1_UI
        };
    }
    private WebView webView;
    private ImageView ivBack;
    private ImageView ivReflash;
    private ImageView ivClose;
    private RelativeLayout rlBar;
    /**
     * Starts as the launch URL and is replaced by each http or https URL the page navigates to.
     * The refresh button and the reload handler therefore reload the latest page rather than the
     * first one.
     */
    private String mUrl;
    /**
     * Defaults to true when the Intent has no showTitle extra, which is the case for the launch
     * overloads that lack that parameter.
     */
    private boolean mShowTitle;
    /**
     * Null unless the launcher passed a webType. Only "feedback" and "webPage" make onCancel track
     * an event.
     */
    private String webType;

    /**
     * Kept as a field because the close button, every bridge handler and
     * MyWebViewClient.onPageFinished reach the bridge through it.
     */
    private WVJBWebViewClient webViewClient;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing for the soft keyboard keeps focused page inputs visible above it, and the
        // keyboard is not shown when the window first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(H5WebViewActivity.this, R.color.black);
        setContentView(com.q1.sdk.window.R.layout.q1_sdk_h5_webview);
        // On API 35 and above, pads the root view by the system-bar insets so the content is not
        // drawn under the bars. The insets are returned unconsumed, so child views still receive
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().getRootView(), new OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsetsCompat) {
                    Insets systemBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(systemBarsInsets.left,systemBarsInsets.top,systemBarsInsets.right, systemBarsInsets.bottom);
                    return windowInsetsCompat;
                }
            });
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView());
            windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        }

        webView = findViewById(com.q1.sdk.window.R.id.iv_web);
        ivBack = findViewById(com.q1.sdk.window.R.id.iv_back);
        ivReflash = findViewById(com.q1.sdk.window.R.id.iv_reflash);
        ivClose = findViewById(com.q1.sdk.window.R.id.iv_close);
        rlBar = findViewById(com.q1.sdk.window.R.id.rl_bar);
        ivBack.setVisibility(View.GONE);

        // getStringExtra yields null when the launcher passed no url.
        mUrl = getIntent().getStringExtra("url");
        mShowTitle = getIntent().getBooleanExtra("showTitle", true);
        webType = getIntent().getStringExtra("webType");

        //设置默认编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        // 必须设置，否则H5页面不执行JS代码
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        // 使用宽视口
        webView.getSettings().setUseWideViewPort(true);
        // 根据内容的大小自适应
        webView.getSettings().setLoadWithOverviewMode(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 启动内置缩放装置true
        webView.getSettings().setBuiltInZoomControls(true);
        // 禁用放大缩小按钮
        webView.getSettings().setDisplayZoomControls(false);

        WebSettings settings = webView.getSettings();
        settings.getUserAgentString();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //关掉数据库
        settings.setDatabaseEnabled(false);
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用HTML5 DOM缓存
        settings.setDomStorageEnabled(true);

        // Downloads are not saved inside the WebView; the URL is handed to any app that can view
        // it. The resolveActivity check skips startActivity when no app matches, which avoids an
        // ActivityNotFoundException.
        webView.setDownloadListener(new DownloadListener(){
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                if(null != intent.resolveActivity(getPackageManager())){
                          startActivity(intent);
                }
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
        // Both clients are installed before loadUrl so that the first page load already reports
        // through the bridge client.
        webViewClient = new MyWebViewClient(webView);
        webViewClient.enableLogging();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(mUrl);
        SDKLogger.d("H5WebViewActivity url::" + mUrl);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the page about the close through the bridge before tracking the cancel and
                // finishing.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                onCancel();
                finish();
            }
        });

        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(mUrl);
            }
        });

        if (webView.canGoBack()) {
            ivBack.setVisibility(View.VISIBLE);
        }
        // The goBack handler shows the arrow later, so it always needs its listener.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });
        // Hiding the bar here can be undone later by the page through the shouldShowNavigationBar
        // handler.
        if (!mShowTitle) {
            findViewById(com.q1.sdk.window.R.id.rl_bar).setVisibility(View.GONE);
        }

        //注册与js交互时候的回调
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Casts data to String, so the page must send a plain string key. The lookup runs
                // before the null-callback check, so it happens even when no answer can be sent.
                String value = Q1H5InfoHelper.sharedInstance().getParamValueForKey((String)data);
                if(checkCallback(callback)){
                    return;
                }
                callback.callback(value);
            }
        });

        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The reload happens even without a callback; when a callback exists, the page
                // gets its own data echoed back.
                webView.loadUrl(mUrl);
                if(checkCallback(callback)){
                    return;
                }
                callback.callback(data);
            }
        });

        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                SDKLogger.d("shouldShowNavigationBar:" + data);
                try {
                    // Expects data whose string form is JSON. For example, {"show":false} hides
                    // the bar and answers false. A missing key or bad JSON lands in the catch,
                    // which only logs and sends no answer.
                    boolean show = new JSONObject(data.toString()).getBoolean("show");
                    SDKLogger.d("shouldShowNavigationBar show:" + show);
                    if (show) {
                        rlBar.setVisibility(View.VISIBLE);
                    } else {
                        rlBar.setVisibility(View.GONE);
                    }
                    if(checkCallback(callback)){
                        return;
                    }
                    callback.callback(show);
                }catch (Exception e){
                    SDKLogger.d("shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });

        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // finish only schedules the activity's teardown, so the answer below is still
                // sent.
                finish();
                if(checkCallback(callback)){
                    return;
                }
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Example: after loading page A and then page B, canGoBack is true, so the arrow
                // shows and B goes back to A. With only A loaded, the arrow is hidden and nothing
                // navigates. Data is echoed in both cases.
                if (webView.canGoBack()) {
                    ivBack.setVisibility(View.VISIBLE);
                    webView.goBack();
                }else {
                    ivBack.setVisibility(View.GONE);
                }
                if(checkCallback(callback)){
                    return;
                }
                callback.callback(data);
            }
        });


        /*
        * 统一处理与js交互时的回调
        * */
        webViewClient.registerHandler("triggerNativeEvent", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // getEventName returns "" for null or malformed data. "" matches no case, so it
                // falls to default, which logs and sends no answer.
                String eventName = getEventName(data);
                switch (eventName){
                    //获取环境信息检测参数
                    case "checkSdkEnvironmInfo":
                        // Each diagnostic case fetches one structure from Q1HelperUtils, logs it
                        // and passes it to the page unchanged.
                        JSONObject jsonObject  =  Q1HelperUtils.getSdkEnvironmInfo();
                        SDKLogger.i("triggerNativeEvent,获取环境信息检测参数" + jsonObject);
                        if(checkCallback(callback)){
                            return;
                        }
                        callback.callback(jsonObject);
                        break;
                     //获取集成检测本地参数
                    case "checkSdkLocalInfo":
                        JSONObject jsonLocalObject  =  Q1HelperUtils.getSdkLocalInfo();
                        SDKLogger.i("triggerNativeEvent,获取集成检测本地参数" + jsonLocalObject);
                        if(checkCallback(callback)){
                            return;
                        }
                        callback.callback(jsonLocalObject);
                        break;
                     //获取展示信息参数
                    case "showSdkKeyInfo":
                        JSONArray array  =  Q1HelperUtils.getSdkKeyInfo();
                        SDKLogger.i("triggerNativeEvent,获取展示信息参数" + array);
                        if(checkCallback(callback)){
                            return;
                        }
                        callback.callback(array);
                        break;
                    //获取权限检测参数
                    case "checkSdkPermissionInfo":
                        JSONObject permissionObject  =  Q1HelperUtils.getSdkPermissionInfo();
                        SDKLogger.i("triggerNativeEvent,获取权限检测参数" + permissionObject);
                        if(checkCallback(callback)){
                            return;
                        }
                        callback.callback(permissionObject);
                        break;
                     //获取集成检测第三方参数
                     case "checkSdkThirdInfo":
                         JSONObject thirdObject  =  Q1HelperUtils.getSdkThirdInfo();
                         SDKLogger.i("triggerNativeEvent,获取集成检测第三方参数" + thirdObject);
                         if(checkCallback(callback)){
                             return;
                         }
                         callback.callback(thirdObject);
                         break;
                        //提交
                    case "submit":
                        // Tracks a feedback success, finishes, and still echoes data because
                        // finish does not stop this method.
                        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, "feedbackSuc", new HashMap<>());
                        finish();
                        if(checkCallback(callback)){
                            return;
                        }
                        callback.callback(data);
                        break;
                        //关闭，随后继续上报
                    case "close":
                        // There is no break here, so close finishes and then falls into report,
                        // which also reports the page's data. Neither close nor report answers the
                        // callback.
                        finish();
                    case "report":
                        SDKLogger.i("triggerNativeEvent, report");
                        // Converts the string form of data into a JsEvent with Gson, then hands it
                        // to JSBizHelper for reporting.
                        JsEvent event = GsonUtils.toBean(data.toString(), JsEvent.class);
                        JSBizHelper.getInstance().H5Report(event);
                        finish();
                        break;
                        //Facebook分享链接
                    case "FBShareUrl":
                        try {
                            // data must be a JSONObject whose msg field is itself a JSON string.
                            // For example, msg "{\"url\":\"a\",\"quote\":\"\"}" parses, finds
                            // quote empty and answers code 2 with "url or quote is empty". A
                            // missing key throws JSONException, which is caught below.
                            String message = ((JSONObject)data).getString("msg");
                            JSONObject messageObject =  new JSONObject(message);
                            String url = messageObject.getString("url");
                            String quote = messageObject.getString("quote");
                            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(quote)){
                                if(checkCallback(callback)){
                                    return;
                                }
                                callback.callback(getJSONObject(2,"url or quote is empty"));
                                return;
                            }
                            // The module is looked up by path. When it is not available the page
                            // gets code 2 and nothing is shared.
                            ShareFunSDKModule shareFunSDKModule = (ShareFunSDKModule)QModuleApi.getModule("/share/Server");
                            if(shareFunSDKModule == null){
                                if(checkCallback(callback)){
                                    return;
                                }
                                callback.callback(getJSONObject(2,"ShareFunSDKModule is null"));
                                return;
                            }
                            ShareParams shareParams = new ShareParams();
                            shareParams.platform = PlatformConstants.Facebook;
                            shareParams.contentUrl = url;
                            shareParams.quote = quote;
                            // The share result arrives later through these methods. Success
                            // answers code 0, cancel answers code 1, and failure answers code 2
                            // with the module's message.
                            shareParams.shareCallback = new ShareCallback() {
                                @Override
                                public void onSuccess() {
                                    if(checkCallback(callback)){
                                        return;
                                    }
                                    callback.callback(getJSONObject(0,"Share Success"));
                                }

                                @Override
                                public void onFailed(String s) {
                                    if(checkCallback(callback)){
                                        return;
                                    }
                                    callback.callback(getJSONObject(2,s));
                                }

                                @Override
                                public void onCancel() {
                                    if(checkCallback(callback)){
                                        return;
                                    }
                                    callback.callback(getJSONObject(1,"Share Cancel"));
                                }
                            };
                            // Any result this share delivers through onActivityResult reaches the
                            // module, because onActivityResult forwards results to it.
                            shareFunSDKModule.share(shareParams);

                        }catch (Exception e){
                            // Any exception, including a failed cast of data, is answered with
                            // code 2 and the exception message.
                            e.printStackTrace();
                            SDKLogger.d("triggerNativeEvent Exception:" + e.getMessage());
                            if(checkCallback(callback)){
                                return;
                            }
                            callback.callback(getJSONObject(2,e.getMessage()));
                        }
                        break;
                    default:
                        // Unknown event names, including the "" from getEventName, only log and
                        // send no answer.
                        SDKLogger.d("eventName not achieve");
                        break;

                }
            }

            // Builds the {code, message} reply used by FBShareUrl. JSONException is a checked
            // exception of put, so it is caught here and the object built so far is returned.
            public JSONObject getJSONObject(int code , String msg){
                JSONObject object = new JSONObject();
                try {
                    object.put("code",code);
                    object.put("message",msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object;
            }
        });

        // Exposes the WebAppInterface singleton to page scripts as the global object named
        // Android, alongside the bridge.
        webView.addJavascriptInterface(WebAppInterface.getInstance(), "Android");

    }

    /**
     * 检测回调函数
     */
    private boolean checkCallback(WVJBWebViewClient.WVJBResponseCallback callback){
        // Returning true tells the caller to return without answering. The log makes such silent
        // replies traceable.
        if(callback == null){
            SDKLogger.d("callback is null");
            return true;
        }
        return false;
    }
    /**
     * 解析eventName
     *
     * @param data 参数数据
     * @return eventName
     */
    private String getEventName(Object data) {
        if (data != null) {
            SDKLogger.i("WebView模块triggerNativeEvent data = " + data);
            try {
                // A cast failure of non-JSONObject data is caught by the second catch, and a
                // missing eventName by the first.
                return ((JSONObject)data).getString("eventName");
            } catch (JSONException e) {
                SDKLogger.e("WebView模块triggerNativeEvent 解析JSON失败, msg = " + e.getMessage());
            } catch (Exception e) {
                SDKLogger.e("WebView模块triggerNativeEvent JSON格式强转异常, msg = " + e.getMessage());
            }
        }
        // Both null data and failed parsing end here and yield the empty name.
        SDKLogger.w("WebView模块triggerNativeEvent data is null. ");
        return "";
    }

    /**
     * 监听webview加载url
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 页面加载完成的回调。
            SDKLogger.d("加载完成 url::" + url);
            // Runs after each finished page load, including reloads and back navigations, calling
            // bridgeMounted through the bridge. The handler passed in echoes any data it receives.
            H5WebViewActivity.this.webViewClient.callHandler("bridgeMounted", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    callback.callback(data);
                }
            });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https URLs update mUrl. Every URL still goes through the bridge
            // client's own logic via super, whose return value decides whether the WebView loads
            // it.
            if(url.startsWith("http://") || url.startsWith("https://")){
                mUrl = url;
            }
            return super.shouldOverrideUrlLoading(view,url);
        }
    }

    /**
     * 文件选择回调
     */
    private ValueCallback<Uri[]> mUploadData;
    /**
     * Request code that onActivityResult matches to route a chooser result to mUploadData.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadData, FileChooserParams fileChooserParams) {
            // Stores the page's callback, then opens a system chooser built from the page's
            // file-chooser parameters. If no app can handle the intent, the callback is cleared
            // and false is returned.
            super.onShowFileChooser(webView, uploadData, fileChooserParams);
            mUploadData = uploadData;
            Intent intent = fileChooserParams.createIntent();

            try {
                startActivityForResult(Intent.createChooser(intent, "请选择"),
                        FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                mUploadData = null;
                return false;
            }
            return true;
        }

        // 缓存父类 View 的引用
        private int mOriginalOrientation;
        /**
         * Saved when a full-screen view is shown and restored when it is hidden, together with the
         * requested orientation.
         */
        private int mOriginalSystemUiVisibility;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A second request while a view is already showing hides the current one and reports
            // the new one as hidden at once, without showing it.
            if (mCustomView != null) {
                onHideCustomView();
                callback.onCustomViewHidden();
                return;
            }

            // The current UI flags and orientation are saved before being changed so that
            // onHideCustomView can put them back.
            mCustomView = view;

            // 缓存父类 View 的显示状态（ 横屏和竖屏 ）
            mOriginalSystemUiVisibility = getWindow().getDecorView()
                    .getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;

            // 设置以下自动隐藏状态栏
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // The immersive full-screen flags hide both system bars, and the sensor orientation
            // lets the video rotate with the device.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onHideCustomView() {

            // 将全屏的 mCustomView 移除
            ((FrameLayout) getWindow().getDecorView())
                    .removeView(mCustomView);
            mCustomView = null;

            // 将状态栏以及横竖屏设置回来
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback
                    .onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns null while no full-screen view is showing; otherwise decodes a bitmap from a
            // fixed resource ID.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only tracks the cancel; it does not walk the WebView history, and super
        // still applies the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCancel(){

        // Example: a launch with webType "feedback" tracks feedbackCancel. A null or any other
        // value tracks nothing.
        if(TextUtils.equals(webType,  "feedback")){
            SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, "feedbackCancel", new HashMap<>());
        }
        if(TextUtils.equals(webType,  "webPage")){
            SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, "webPageCancel", new HashMap<>());
        }
    }

    /**
     * 启动该窗口
     * @param webType 页面类型
     */
    public static void launch(Activity context, String url,String webType) {
        // This overload sets no showTitle extra, so the title bar starts visible.
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("url", url);
        if(webType !=null ){
            intent.putExtra("webType", webType);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity context, String url) {
        // Passing null means no webType extra is set, so onCancel tracks nothing for this launch.
        launch(context, url,null);
    }


    /**
     * @param showTitle 是否展示标题
     */
    public static void launch(Activity context, String url, boolean showTitle) {
        // This overload sets no webType, so closing or backing out tracks no cancel event.
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    /**
     * @param showTitle 是否展示标题
     * @param webType 页面类型
     */
    public static void launch(Activity context, String url, boolean showTitle, String webType) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        // A null webType is left out of the Intent, which onCreate then reads back as null.
        if (webType != null) {
            intent.putExtra("webType", webType);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns the result code and data into the Uri array for the page. The callback
        // is cleared so that each chooser request is answered once. With no pending callback, the
        // method returns before the share forwarding below.
        if(requestCode == FILE_CHOOSER_RESULT_CODE){

            if(null == mUploadData){
                return;
            }
            mUploadData.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,data));
            mUploadData = null;
        }
        // Every other result is passed to the share module when it is present, including chooser
        // results that had a pending callback.
        ShareFunSDKModule shareFunSDKModule = (ShareFunSDKModule) QModuleApi.getModule("/share/Server");
        if(shareFunSDKModule != null){
            shareFunSDKModule.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets the full-screen window flag and portrait clears it again. Any other
        // orientation value leaves the flags unchanged.
        switch(newConfig.orientation) {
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
