/*
 * Base for full-size SDK dialogs whose layout may contain a title bar, found by the resource name
 * "title_view". The constructor requests a no-title window, sets the subclass layout and makes the
 * dialog non-cancelable. It then wires the title bar's close and back buttons to close() and
 * back(), which hand navigation to UIManager. Subclass setup runs in init() each time the dialog
 * is attached to a window, and show() only goes ahead while the main activity exists and is
 * neither finishing nor destroyed. Unconsumed touches and tip messages both hide the soft
 * keyboard, and a tip message may also record and upload an analytics action.
 */
package com.q1.sdk.window.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.usecase.AnalyticsReportUseCase;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.ui.utils.Q1ToastUtils;
import com.q1.sdk.window.ui.weights.TitleView;

public abstract class BaseDialog extends BaseReportDialog {
    private Context mContext;
    private TitleView mTitleView;
    private boolean mIsUserCenter;

    public BaseDialog() {
        // Uses the activity that ActivityManager reports as main as the dialog's context.
        this(ActivityManager.getInstance().getMainActivity());
    }

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        // initDialog runs from the constructor, so getLayoutResId is called before any subclass
        // field initializers run and must not depend on subclass instance state.
        this.initDialog();
    }

    private void initDialog() {
        // requestFeature must come before setContentView, because Android rejects feature requests
        // once content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.setContentView(getLayoutResId());
        // Because the dialog is not cancelable, the default back key and outside touches never
        // dismiss it. Back navigation only happens through onClickBackPressed or the title bar.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        mIsUserCenter = false;
        // The layout may omit the title bar; every title helper below checks for null and then
        // does nothing.
        mTitleView = findViewById(getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }



    /**
     * Back handling is opt-in, so a subclass must call this to route the back key to back(). It
     * replaces any key listener set earlier. Only the first ACTION_DOWN of back is consumed, so a
     * held key, whose repeat count is above zero, triggers back() once.
     */
    public void onClickBackPressed() {
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0){
                    back();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init() runs on every attach, after the window exists; if the same dialog is attached
        // again, init() runs again.
        init();
    }

    /**
     * Receives touches that no view in the dialog consumed. On ACTION_DOWN, while the keyboard is
     * showing over the main activity, it hides the keyboard and clears focus. It always returns
     * false, so the touch is never marked handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StatusBarUtil.isSoftShowing(ActivityManager.getInstance().getMainActivity())) {
                hideInput(true);
            }
        }
        return false;
    }

    public void hideInput(boolean clearFocus) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the decor view exists, in which case nothing is hidden
        // or cleared; clearFocus drops any focus held inside the decor view.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (clearFocus) {
                v.clearFocus();
            }
        }
    }

    protected abstract int getLayoutResId();

    protected void close() {
        // The title bar's close button lands here; subclasses can override this to change what
        // closing does.
        UIManager.getInstance().releaseALl();
    }

    protected void back() {
        // The title bar's back button and, when enabled, the back key land here.
        UIManager.getInstance().back();
    }

    protected abstract void init();


    protected int getId(String id) {
        // Resolves a resource ID from its name through ResUtils, which is how "title_view" is
        // found.
        return ResUtils.getId(id);
    }



    public void setText(int id, String str) {
        // The view with this ID must exist and be a TextView, since findViewById returns null for
        // an unknown ID.
        TextView v = this.findViewById(id);
        v.setText(str);
    }



    public void setOnCloseClickListener(View.OnClickListener listener) {
        // Replaces the close handler set in initDialog, so close() no longer runs from that button
        // unless the new listener calls it.
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(listener);
        }
    }

    public void showTipMessage(String tips) {
        // The keyboard-hiding step runs before the toast is shown on the main activity.
        hideInputKey();
        Q1ToastUtils.showTips(ActivityManager.getInstance().getMainActivity(), tips);

        // The use case is asked for an error message tied to this page ID and tip. Only a
        // non-empty result is added as a local action and followed by an upload, so other tips are
        // just shown.
        String errorMsg = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getLocalErrMsgState(getPageId(), tips);
        if (!TextUtils.isEmpty(errorMsg)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(errorMsg);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(2);
        }
    }

    public void hideInputKey() {
        // Acts only when Build.MANUFACTURER matches this name, ignoring case, and the focused view
        // is an EditText whose input type equals one of the two listed values. Any other device,
        // focus or input type leaves the keyboard as it is.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")){
            View view = getWindow().getDecorView().findFocus();
            if (view instanceof EditText){
                EditText editText = (EditText) view;
                int inputType = editText.getInputType();
                if (inputType == 129 || inputType == 144){
                    hideInput(true);
                }
            }
        }
    }

    /**
     * This and the title helpers below do nothing when the layout has no title_view.
     */
    protected void shouldShowClose(boolean show) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(show);
    }

    protected void shouldShowBack(boolean show) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(show);
    }

    protected void setBackIcon(int icon) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setBackIcon(icon);
    }

    protected void shouldShowTitle(boolean show) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(show);
    }

    protected void showTitle(Boolean show) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(show);
    }

    protected void title(int resId) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(resId);
    }

    protected void title(String title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    protected TitleView getTitleView() {
        if (mTitleView == null) {
            return null;
        }
        return mTitleView;
    }

    protected void setTitleFontSize(int titleFontSize) {
        if (mTitleView != null) {
            mTitleView.setTitleTextSize(titleFontSize);
        }
    }

    protected void setCloseTitle(int resId) {
        if (mTitleView != null) {
            mTitleView.setCloseText(resId);
        }
    }

    @Override
    public void show() {
        // Showing is skipped, with an error log, when there is no main activity or it is finishing
        // or destroyed, because showing a dialog over such an activity can fail on its window
        // token. When it does show, super.show() goes through BaseReportDialog, which records the
        // show action; a skipped show records nothing.
        Activity activity = ActivityManager.getInstance().getMainActivity();
        if (activity == null) {
            LogUtils.e("BaseDialog show() activity is null");
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            super.show();
        } else {
            LogUtils.e("BaseDialog show() activity is Finishing");
            return;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
