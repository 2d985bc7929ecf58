/*
 * Android platform extension that switches on debugging helpers for this SDK. At app start it
 * initialises the LogcatSDK log viewer when that library is on the classpath. On resume it reads
 * the checkId, debug and thinkingDebug extras from the top activity's Intent, stores them through
 * ReportSpUtils and shows the config tip dialog. onNewIntent hands a fresh Intent to the main
 * activity so the next onResume can read its extras. On each focus gain it reads the clipboard and
 * sends text starting with ## to HttpHelper.checkDebugCode.
 */
package com.q1.sdk.expand.platform.bc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hjq.logcat.LogcatSDK;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.expand.ExpandPlatform;
import com.q1.sdk.expand.platform.bc.http.HttpHelper;
import com.q1.sdk.expand.platform.bc.util.ClipboardUtil;
import com.q1.sdk.report.utils.ReportSpUtils;

public class BcSDK extends ExpandPlatform {

    /**
     * Intent extra keys; checkFromQ1Helper treats the presence of any one of these keys as a debug
     * launch.
     */
    private static final String CHECK_ID = "checkId";

    /**
     * Accepted extra values: only these two strings change the stored debug flags, and CLOSE also
     * clears the checkId.
     */
    private static final String OPEN = "open";
    private static final String CLOSE = "close";

    private static final String DEBUG = "debug";
    private static final String THINKING_DEBUG = "thinkingDebug";

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // Class.forName throws before LogcatSDK.init is reached, so an app without the library
        // only logs a warning and carries on.
        try {
            Class.forName("com.hjq.logcat.LogcatSDK");
            LogcatSDK.init(application);
        } catch (ClassNotFoundException ce) {
            SDKLogger.w("没有集成LogcatSDK日志查看工具");
            ce.printStackTrace();
        }
    }

    /**
     * 若启动 Intent 带有调试参数，则保存 checkId、debug 与 thinkingDebug 状态并弹出配置提示。
     */
    @Override
    public void onResume() {
        Activity topActivity = Q1ContextWrapper.getTopActivity();
        // Each of the three saves reads its own extra and does nothing when that extra is absent,
        // so a launch carrying only debug=open leaves checkId and thinkingDebug as stored.
        if (checkFromQ1Helper(topActivity)) {
            saveCheckId(topActivity.getIntent());
            saveDebugModel(topActivity.getIntent());
            saveThinkingDebugModel(topActivity.getIntent());
            ConfigTipUtil.showConfigTipDialog();
        }
    }

    /**
     * 判断启动 Intent 是否带有 checkId、debug 或 thinkingDebug 参数
     */
    public boolean checkFromQ1Helper(Activity topActivity) {
        Intent data = topActivity.getIntent();
        // Returning false here skips all saving and the tip dialog.
        if (data == null) {
            SDKLogger.i("onResume intent is empty");
            return false;
        }
        return data.hasExtra(CHECK_ID) || data.hasExtra(DEBUG) || data.hasExtra(THINKING_DEBUG);
    }

    /**
     * checkId 为 close 时清空，否则保存传入的 checkId。
     */
    public void saveCheckId(Intent intent) {
        String checkId = intent.getStringExtra(CHECK_ID);
        // Extra value "close" clears the stored id by saving an empty string, while "abc123" is
        // stored as given; a missing or empty extra keeps the previous id.
        if (TextUtils.equals(checkId, CLOSE)) {
            SDKLogger.d("onResume checkId is close");
            ReportSpUtils.saveCheckID("");
        } else if (!TextUtils.isEmpty(checkId)) {
            SDKLogger.d("onResume checkId = " + checkId);
            ReportSpUtils.saveCheckID(checkId);
        }
    }

    /**
     * Only the exact values "open" and "close" change the stored flag; any other value such as
     * "true" is ignored without a log line.
     */
    public void saveDebugModel(Intent intent) {
        String debug = intent.getStringExtra(DEBUG);
        if (TextUtils.equals(debug, CLOSE)) {
            ReportSpUtils.saveDebug(false);
            SDKLogger.d("onResume debug = " + false);
        } else if (TextUtils.equals(debug, OPEN)) {
            ReportSpUtils.saveDebug(true);
            SDKLogger.d("onResume debug = " + true);
        }
    }


    /**
     * Same open/close rule as saveDebugModel, but written to the separate thinkingDebug setting.
     */
    public void saveThinkingDebugModel(Intent intent) {
        String thinkingDebug = intent.getStringExtra(THINKING_DEBUG);
        if (TextUtils.equals(thinkingDebug, CLOSE)) {
            ReportSpUtils.saveThinkingDebug(false);
            SDKLogger.d("onResume ThinkingDebug = " + false);
        } else if (TextUtils.equals(thinkingDebug, OPEN)) {
            ReportSpUtils.saveThinkingDebug(true);
            SDKLogger.d("onResume ThinkingDebug = " + true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only when the window gains focus, so the clipboard is checked each time the user
        // returns to the app.
        if (!hasFocus) return;
        /**
         * 读取剪切板内容，若为调试码则提交校验
         */
        String text = ClipboardUtil.getText(Q1ContextWrapper.getTopActivity());
        // The full clipboard text, ## prefix included, is what gets submitted.
        if (checkDebugCode(text)) {
            HttpHelper.checkDebugCode(text);
        }
    }


    /**
     * 判断是否为调试码：长度大于 2 且前两个字符为 ##
     */
    public boolean checkDebugCode(String code) {
        if (TextUtils.isEmpty(code)) {
            SDKLogger.i("debugCode为空或者长度小于2");
            return false;
        }
        // Examples: "##" (length 2) is rejected, "##7f" passes, and "#7f" fails the prefix test
        // below.
        if (code.length() <= 2) {
            SDKLogger.i("debugCode为空或者长度小于2");
            return false;
        }
        String debugCode = code.substring(0, 2);
        if (!"##".equals(debugCode)) {
            SDKLogger.i("debugCode 前两位不是##，不能进入debug模式");
            return false;
        }
        return true;
    }


    /**
     * Empty body, so expandCallback is never invoked for this platform.
     */
    @Override
    public void requestApi(ExpandData expandData, ExpandCallback expandCallback) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 将新的 Intent 设置到主 Activity，以便 onResume 读取其中的调试参数
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Only the main activity's Intent is replaced; onResume reads the top activity, so the new
        // extras are seen when the main activity is on top.
        Activity mainActivity = Q1ContextWrapper.getMainActivity();
        mainActivity.setIntent(intent);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PlatformConstants getPlatform() {
        // Identifies this extension as the BC platform.
        return PlatformConstants.BC;
    }
}
