/*
 * Opens a URL in one of two in-app web screens, chosen by a JSON settings value carried in its
 * sdkUrlConfigParams query parameter. openWebView launches H5WebViewActivity with the URL alone
 * when that parameter is absent or empty. Otherwise getSdkUrlConfigParams extracts the raw value,
 * Gson maps it to WebEntity, and its open type and flags pick the screen. getInstance hands out
 * one shared instance.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.StringUtil;

public class WebRouter extends Q1Object.Q1JsWebObject {
    public static final int OPEN_LINK_TYPE = 1;
    public static final int OPEN_H5URL_TYPE = 2;

    public static volatile WebRouter sInstance;

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a partly built
     * instance, and the second null check stops two threads from both creating one.
     */
    public static WebRouter getInstance() {
        if (sInstance == null) {
            synchronized (WebRouter.class) {
                if (sInstance == null)
                    sInstance = new WebRouter();

            }
        }
        return sInstance;
    }

    public void openWebView(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            SDKLogger.i("openWebView url为空");
            return;
        }

        String sdkParamsStr;
        if (url.contains("sdkUrlConfigParams")) {
            if (url.lastIndexOf("sdkUrlConfigParams") == -1) {
                H5WebViewActivity.launch(activity, url);
                return;
            }
        }else{
            H5WebViewActivity.launch(activity, url);
            return;
        }

        sdkParamsStr = getSdkUrlConfigParams(url);

        SDKLogger.i("openWebView 的 configParams = " + sdkParamsStr);
        SDKLogger.i("openWebView 的 url = " + url);

        if (TextUtils.isEmpty(sdkParamsStr)) {
            H5WebViewActivity.launch(activity, url);
            return;
        }
        WebEntity paramsEntity = GsonUtils.toBean(sdkParamsStr, WebEntity.class);
        // A null mapping result becomes a default WebEntity, so the open-type check below still
        // runs.
        if(paramsEntity == null) {
            paramsEntity =  new WebEntity();
        }

        // Any open type other than OPEN_LINK_TYPE (1), including OPEN_H5URL_TYPE (2), goes to
        // H5WebViewActivity.
        if (paramsEntity.getSdk_openType() != OPEN_LINK_TYPE) {
            H5WebViewActivity.launch(activity, url, paramsEntity.isSdk_showTitle(), paramsEntity.getSdk_webType());
        } else {
            WebActivity.launch(activity, url, paramsEntity.isSdk_closeable(), paramsEntity.isSdk_loadable());
        }
    }

    /**
     * 获取 sdkUrlConfigParams 的值
     */
    private String getSdkUrlConfigParams(String url) {

        int index = url.indexOf('?');
        if (index == -1) {
           SDKLogger.i("URL 中无查询参数" + url);
            return "";
        }

        // A URL ending in '?' has an empty query and yields "".
        if (url.length() <= index + 1) {
            SDKLogger.i("URL length 小于目标长度，或者?后面没有拼接字符" + url);
            return "";
        }

        // The pre-increment skips the '?' itself.
        String query = StringUtil.substring(++index, url);

        String[] split = query.split("&");

        String sdkUrlConfigParams = "";

        for (String s : split) {
            // Splitting at the first '=' lets the value hold more '=' signs:
            // "sdkUrlConfigParams=a=b" yields "a=b". Pieces without '=' are skipped, and the first
            // matching key wins.
            index = s.indexOf('=');

            if (index == -1) {
                continue;
            }
            String key = s.substring(0, index);

            String value = s.substring(index + 1);

            if (TextUtils.equals("sdkUrlConfigParams", key)) {
                sdkUrlConfigParams = value;
                break;
            }
        }
        SDKLogger.i("sdkUrlConfigParams 的值：" + sdkUrlConfigParams);
        return sdkUrlConfigParams;

    }


}
