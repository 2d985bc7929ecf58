/*
 * Base for small, transparent dialogs without presenters, built on BaseReportDialog. The
 * constructor sets up a no-title, non-cancelable window with the subclass layout. When the layout
 * has a title_view, both its close and back buttons dismiss only this dialog. Showing is refused
 * while the main activity is missing, finishing or destroyed, and the back key asks UIManager to
 * release everything. Subclass setup runs in init() on each attach, after the background is made
 * transparent.
 */
package com.q1.sdk.window.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.analytics.SensorsDataAPI;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.ui.weights.TitleView;

public abstract class BaseSmallDialog extends BaseReportDialog {

    private TitleView mTitleView;

    public BaseSmallDialog() {
        super(ActivityManager.getInstance().getMainActivity(), R.style.DialogTheme);
        initConfig();
    }

    public BaseSmallDialog(Activity context) {
        super(context, R.style.DialogTheme);
        initConfig();
    }

    /**
     * Called from both constructors, so getLayoutResId runs before subclass field initializers and
     * must not depend on them.
     */
    private void initConfig() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.setContentView(getLayoutResId());
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        // Both buttons call the private close(), which dismisses just this dialog, whereas
        // BaseDialog sends close and back to UIManager.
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
                public void onClick(View view) {
                    close();
                }
            });
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        init();
    }

    /**
     * 修改back键回退到整个ui回退方式
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // There is no repeat-count check here, so every back ACTION_DOWN, repeats included, calls
        // releaseALl before the event is passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            UIManager.getInstance().releaseALl();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        // The main activity must exist and be neither finishing nor destroyed, otherwise nothing
        // is shown or recorded.
        Activity activity = ActivityManager.getInstance().getMainActivity();
        if (activity == null) {
            LogUtils.e("BaseSmallDialog show() activity is null");
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // trackDialog runs here with the main activity, and super.show() in BaseReportDialog
            // then calls it again with the top activity before recording the show action.
            SensorsDataAPI.getInstance().trackDialog(ActivityManager.getInstance().getMainActivity(), this);
            super.show();
        } else {
            LogUtils.e("BaseSmallDialog show() activity is Finishing");
            return;
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    /**
     * Private, so subclasses can change the close button only by replacing its listener through
     * setOnCloseClickListener.
     */
    private void close() {
       dismiss();
    }

    protected void setOnClickListener(int id, View.OnClickListener onClickListener) {
        // The view must exist in the layout, since findViewById returns null for an unknown ID.
        View view = this.findViewById(id);
        view.setOnClickListener(onClickListener);
    }

    protected int getId(String id) {
        return ResUtils.getId(id);
    }

    protected int getString(String id) {
        // Returns the int that ResUtils gives for this name, not a String.
        return ResUtils.getString(id);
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

    protected void shouldShowTitle(boolean show) {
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

    protected void setOnCloseClickListener(View.OnClickListener listener) {
        // Replaces the close listener set in initConfig, so that button no longer dismisses unless
        // the new listener does.
        if (mTitleView == null) {
            return;
        }
        mTitleView.setOnCloseClickListener(listener);
    }

}
