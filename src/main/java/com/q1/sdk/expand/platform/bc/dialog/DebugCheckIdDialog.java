/*
 * Dialog for binding or unbinding the checkId kept by ReportSpUtils. init pre-fills the stored id
 * and labels the button Unbind when an id exists. The text watcher enables the button and resets
 * its label on every edit. The click handler either clears the id, or saves the typed id and ends
 * the process three seconds later.
 */
package com.q1.sdk.expand.platform.bc.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.common.view.Q1Dialog;
import com.q1.sdk.expand.platform.bc.R;
import com.q1.sdk.report.utils.ReportSpUtils;

/**
 * checkId 绑定/解绑弹窗。
 * 输入不少于 4 个字符时确定按钮可点击；绑定后 3 秒结束进程，已绑定时点击按钮解绑。
 */
public class DebugCheckIdDialog extends BaseDialog {
    /**
     * Loaded in init and read again on each click, so the stored value always wins over this copy.
     */
    private String checkId;
    private Button mConfirmBtn;
    public EditText mCheckIdEdt;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_checkid_binding;
    }


    @Override
    protected void init() {
        checkId = ReportSpUtils.checkID();
        mCheckIdEdt = findViewById(R.id.check_id);
        mConfirmBtn = findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(checkId)) {
            mCheckIdEdt.setText(checkId);
            // Puts the cursor after the pre-filled id so typing appends to it.
            mCheckIdEdt.setSelection(checkId.length());
            mConfirmBtn.setText(R.string.check_id_unbind);
        } else {
            mConfirmBtn.setText(R.string.check_id_cofirm);
        }

        mCheckIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Context mActivity = Q1ContextWrapper.getTopActivity();
                // Any edit turns the label back to Confirm, so unbinding is only reachable before
                // the user types.
                mConfirmBtn.setText(R.string.check_id_cofirm);
                // Four characters is the threshold: "abc" greys out and disables the button,
                // "abcd" turns it blue and enables it. The length counts spaces.
                if (editable.length() >= 4) {
                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(com.q1.sdk.common.R.drawable.q1_sdk_drawable_btn_blue, mActivity.getTheme()));
                    mConfirmBtn.setEnabled(true);
                }
                if (editable.length() < 4) {
                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(com.q1.sdk.common.R.drawable.q1_sdk_drawable_btn_gray_new, mActivity.getTheme()));
                    mConfirmBtn.setEnabled(false);
                }
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkId = ReportSpUtils.checkID();

                Q1Dialog.SDKLogger.d("checkId:" + checkId);
                Q1Dialog.SDKLogger.d("btn_text" + mConfirmBtn.getText().toString());
                // The mode comes from the visible label, not from checkId, so the branch follows
                // what the user was shown.
                if (mConfirmBtn.getText().toString().equals(getContext().getString(R.string.check_id_unbind))) {
                    ReportSpUtils.saveCheckID("");
                    mCheckIdEdt.setText("");
                    mConfirmBtn.setText(R.string.check_id_cofirm);
                    ToastUtils.showTips("解绑成功");
                } else {
                    // Trimming happens after the length check, so an input of "  ab " enables the
                    // button yet saves "ab".
                    ReportSpUtils.saveCheckID(mCheckIdEdt.getText().toString().trim());
                    ToastUtils.showTips("已绑定checkid值并清除缓存，即将退出程序");
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    };
                    // The process is killed on the main looper 3000 ms later, which leaves time
                    // for the toast to appear.
                    handler.postDelayed(runnable, 3000);
                }
            }
        });
    }


}
