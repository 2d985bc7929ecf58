/*
 * Presenter-driven base for small dialogs. It keeps the same constructor order, lifecycle mapping
 * and initView()/initData() sequence as BaseMvpDialog. It has no keyboard helper or touch
 * handling, makes the window background transparent on each attach, and has the back key ask
 * UIManager to release the top UI.
 */
package com.q1.sdk.window.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.app.ActivityManager;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.help.TitleViewHelp;
import com.q1.sdk.window.ui.manager.UIManager;

public abstract class BaseMvpSmallDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    protected T mPresenter;
    protected TitleViewHelp mTitleViewHelp;

    private LifecycleRegistry mLifecycleRegistry;

    public BaseMvpSmallDialog() {
        this(ActivityManager.getInstance().getMainActivity());
    }

    /**
     * Requires an Activity rather than any Context. initDialog and initInject run before initBase,
     * so neither may use the lifecycle registry or mTitleViewHelp. Both also run before subclass
     * field initializers.
     */
    public BaseMvpSmallDialog(Activity context) {
        super(context, R.style.DialogTheme);
        initDialog();
        mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
    }

    private void initDialog() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.setContentView(getLayoutResId());
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces the theme's window background with transparent, so only the layout's own
        // drawing shows. This happens before initView on every attach.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus still drops the lifecycle to CREATED through ON_STOP, and regaining it
        // sends ON_RESUME.
        if (hasFocus) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void show() {
        super.show();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    /**
     * back键按下时释放最上层的ui
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of back triggers the release. The event is then passed to the
        // default dispatch, which does not dismiss because the dialog is not cancelable.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            UIManager.getInstance().releaseTopUI();
        }
        return super.dispatchKeyEvent(event);
    }


    protected abstract int getLayoutResId();

    protected abstract T initInject();

    protected abstract void initData();

    protected abstract void initView();

}
