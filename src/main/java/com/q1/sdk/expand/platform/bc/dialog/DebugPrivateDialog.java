/*
 * Shows a confirmation dialog that switches a debug flag kept by ReportSpUtils on or off, then
 * ends the app process so the new value takes effect on the next start. init looks up the title,
 * name and two buttons and picks their texts from the current flag. It wires cancel to dismiss and
 * confirm to flip the flag, show a toast and kill the process three seconds later.
 */
package com.q1.sdk.expand.platform.bc.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.expand.platform.bc.R;
import com.q1.sdk.report.utils.ReportSpUtils;

public class DebugPrivateDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mNameTv;
    private Button mCancelBt;
    private Button mOkBt;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_private;
    }

    @Override
    protected void init() {
        // Asks BaseDialog to show its back, close and title elements before the content views are
        // looked up.
        shouldShowBack(true);
        shouldShowClose(true);
        shouldShowTitle(true);

        mTitleTv = findViewById(R.id.tv_title);
        mNameTv = findViewById(R.id.tv_name);
        mCancelBt = findViewById(R.id.btn_cancel);
        mOkBt = findViewById(R.id.btn_confirm);


        // 根据是否处于私有云调试模式，显示进入或退出的文案。
        if (!ReportSpUtils.debug()) {
            mTitleTv.setText(R.string.q1_debug_jump_private);
            mNameTv.setText(R.string.q1_debug_jump_private_exit);
        } else {
            mTitleTv.setText(R.string.q1_debug_exit_private);
            mNameTv.setText(R.string.q1_debug_exit_private_exit);
        }

        mCancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip = null;
                // The flag is read again at click time rather than reused from init, so the saved
                // value and the toast match whatever is stored when the button is pressed.
                if (ReportSpUtils.debug()) {
                    /* 私有云调试模式下，确定后退出私有云调试模式。*/
                    ReportSpUtils.saveDebug(false);
                    // The tip text is resolved against the main activity held by ActivityManager,
                    // while the toast below is shown with the dialog's own context.
                    tip = ResUtils.getString(ActivityManager.getInstance().getMainActivity(), R.string.q1_debug_exit_private_tip);
                } else {
                    /* 普通模式下，确定后并进入私有云调试模式 */
                    ReportSpUtils.saveDebug(true);
                    tip = ResUtils.getString(ActivityManager.getInstance().getMainActivity(), R.string.q1_debug_jump_private_tip);

                }

                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                // 3秒后结束进程，使模式切换生效
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 3000L);
            }
        });
    }
}
