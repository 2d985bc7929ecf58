/*
 * Main debug menu dialog with entries for private server, buried-point checkId binding,
 * thinking-debug toggle, SDK config page, log viewer and integration check. Config and integration
 * pages are opened from URLs in the developer config's custom params map. Each entry reports its
 * use through report() under one event name, with an empty message on success and the shown tip
 * otherwise. Toggling thinking debug saves the new flag and then kills the process after three
 * seconds. Closing the dialog clears the clipboard first.
 */
package com.q1.sdk.expand.platform.bc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.common.view.Q1Dialog;
import com.q1.sdk.expand.platform.bc.ConfigTipUtil;
import com.q1.sdk.expand.platform.bc.R;
import com.q1.sdk.expand.platform.bc.util.ClipboardUtil;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.Map;

public class DebugMainDialog extends BaseDialog {

    /**
     * Kept as a field because updateThinkingView changes its icon and text after init.
     */
    private TextView mTvCheckThinkingDebug;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_main;
    }

    @Override
    protected void init() {
        // BaseDialog header setup: no back button, but a close button and the debug title.
        shouldShowBack(false);
        shouldShowClose(true);
        shouldShowTitle(true);
        title(R.string.q1_check_debug_title);
        initView();
    }

    private void initView() {
        //调试模式且 internalTest 为 3 时显示退出调试
        if (!ReportSpUtils.debug() || (CacheFactory.obtainRepository(ConfigRepository.class).getInternalTest() != 3)) {
            // Example: with debug on but internalTest 0, the row still reads as the private-server
            // entry.
            setText(R.id.tv_check_debug_private, R.string.q1_check_debug_private);
        } else {
            setText(R.id.tv_check_debug_private, R.string.q1_exit_debug);
        }
        setOnClickListener(R.id.tv_check_debug_private, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDebugPrivate();
            }
        });

        // Reports first, then opens the checkId binding dialog on top of this one.
        setOnClickListener(R.id.tv_check_debug_buried_point, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("trackTest", "");
                new DebugCheckIdDialog().show();
            }
        });

        mTvCheckThinkingDebug = findViewById(R.id.tv_check_thinking_debug);
        updateThinkingView(ReportSpUtils.thinkingDebug());
        mTvCheckThinkingDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("thinkMod", "");
                doChangeThinkingDebugStatus();
            }
        });
        // Three fallbacks show and report the default tip: no config, no custom params map, or an
        // empty q1helperSdkConfigPath.
        setOnClickListener(R.id.tv_check_debug_config_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeveloperConfigEntity otherConfig = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getConfigInfo();
                String defaultTip = ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_helper_config_tip);
                if (null == otherConfig) {
                    ToastUtils.showTips(defaultTip);
                    report("sdkConfig", defaultTip);
                    return;
                }
                Map<String, String> otherConfigMap = otherConfig.getResult().getCustomParamsMap();
                if (null == otherConfigMap) {
                    ToastUtils.showTips(defaultTip);
                    report("sdkConfig", defaultTip);
                    return;
                }

                String sdkConfigPath = otherConfigMap.get("q1helperSdkConfigPath");

                if (!TextUtils.isEmpty(sdkConfigPath)) {
                    report("sdkConfig", "");
                    // The query is appended as is, so a path "p" opens "p?area=ea".
                    ConfigTipUtil.showH5Dialog(sdkConfigPath + "?area=ea", false);
                } else {
                    ToastUtils.showTips(defaultTip);
                    report("sdkConfig", defaultTip);
                }
            }
        });

        setOnClickListener(R.id.tv_check_debug_packet_log, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Activity topActivity = Q1ContextWrapper.getTopActivity();
                    String strClassName = "com.hjq.logcat.LogcatActivity";
                    // Looked up by name so the log viewer works only when LogcatSDK is packaged. A
                    // missing class is reported with a message instead of the empty success
                    // message.
                    Class<?> aclass = Class.forName(strClassName);
                    Intent intent = new Intent(topActivity, aclass);
                    topActivity.startActivity(intent);
                    report("sdkLog", "");
                } catch (ClassNotFoundException e) {
                    Q1Dialog.SDKLogger.w("日志查看器 LogcatActivity Not Found");
                    report("sdkLog", "日志查看器 LogcatActivity Not Found");
                    e.printStackTrace();
                }
            }
        });

        // Same lookup and fallbacks as the config entry, but it reads q1helperAccessPath and
        // reports as checkIntegrate.
        setOnClickListener(R.id.tv_check_debug_access, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeveloperConfigEntity otherConfig = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getConfigInfo();
                String defaultTip = ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_helper_config_tip);
                if (null == otherConfig) {
                    ToastUtils.showTips(defaultTip);
                    report("checkIntegrate", defaultTip);
                    return;
                }
                Map<String, String> otherConfigMap = otherConfig.getResult().getCustomParamsMap();
                if (null == otherConfigMap) {
                    ToastUtils.showTips(defaultTip);
                    report("checkIntegrate", defaultTip);
                    return;
                }

                String accessPath = otherConfigMap.get("q1helperAccessPath");

                if (!TextUtils.isEmpty(accessPath)) {
                    report("checkIntegrate", "");
                    ConfigTipUtil.showH5Dialog(accessPath + "?area=ea", false);
                } else {
                    ToastUtils.showTips(defaultTip);
                    report("checkIntegrate", defaultTip);
                }


            }
        });
    }

    private void doDebugPrivate() {
        ConfigRepository configRepository = CacheFactory.obtainRepository(ConfigRepository.class);
        int internalTest = configRepository.getInternalTest();
        // internalTest 为 0 或 3 时可切换私有服，1、2 时提示不支持
        if (internalTest == 3 || internalTest == 0) {
            new DebugPrivateDialog().show();
        } else {
            // Values other than 0 to 3 keep the empty tip, so the no-private dialog opens with no
            // text and the report message is empty.
            String tip = "";
            if (internalTest == 1) {
                tip = ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_debug_no_private);
            }

            if (internalTest == 2) {
                tip = ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_debug_no_sup);
            }

            report("debugDevice", tip);
            new DebugNoPrivateDialog(tip).show();
        }
    }

    /**
     * isOpen is the current state; the view offers the opposite action, so "open" shows the close
     * icon and label.
     */
    private void updateThinkingView(boolean isOpen) {
        if (isOpen) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_debug_thinking_close, getContext().getTheme());
            mTvCheckThinkingDebug.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mTvCheckThinkingDebug.setText(R.string.q1_check_thinking_debug_close);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_debug_thinking_open, getContext().getTheme());
            mTvCheckThinkingDebug.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mTvCheckThinkingDebug.setText(R.string.q1_check_thinking_debug_open);
        }
    }

    private void doChangeThinkingDebugStatus() {
        // The new state is the inverse of the stored one: stored false becomes true.
        boolean isOpen = !ReportSpUtils.thinkingDebug();

        showStatusChangeTip(isOpen);
        updateThinkingView(isOpen);
        // Saved before the delayed kill so the new flag is stored when the process ends.
        ReportSpUtils.saveThinkingDebug(isOpen);

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    private void showStatusChangeTip(boolean isOpen) {
        String tip = isOpen ? ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_check_thinking_debug_open_tip)
                : ResUtils.getString(Q1ContextWrapper.getTopActivity(), R.string.q1_check_thinking_debug_close_tip);
        ToastUtils.showTips(tip);
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss(). Focus then returns to the game and triggers
        // BcSDK.onWindowFocusChanged, which reads the clipboard again.
        ClipboardUtil.clearFirstClipboard(Q1ContextWrapper.getTopActivity());
        super.dismiss();
    }

    /**
     * Every entry sends the event "enterQ1helpType" with debugType and message under this dialog's
     * tag; callers pass "" on success.
     */
    private void report(String dttType, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("debugType", dttType);
        map.put("message", msg);
        Q1Logger.report("enterQ1helpType", map, getTag());
    }
}
