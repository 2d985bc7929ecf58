/*
 * Base for presenter-driven dialogs that are also a LifecycleOwner, so LiveData can be observed
 * with the dialog as owner. The constructor builds the window and layout, gets the presenter from
 * initInject(), then creates the lifecycle registry and the title-bar and keyboard helpers. Window
 * callbacks drive the lifecycle: onCreate and onStart move it to CREATED and STARTED, show() moves
 * it to RESUMED, focus changes send ON_RESUME or ON_STOP, and dismiss() sets DESTROYED. Views and
 * then data are set up in initView() and initData() each time the dialog is attached to a window.
 */
package com.q1.sdk.window.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.q1.common.app.ActivityManager;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.help.KeyboardHelp;
import com.q1.sdk.window.ui.help.TitleViewHelp;

public abstract class BaseMvpDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    protected T mPresenter;
    protected KeyboardHelp mKeyboardHelp;
    protected TitleViewHelp mTitleViewHelp;

    private final Context mContext;
    private LifecycleRegistry mLifecycleRegistry;

    public BaseMvpDialog() {
        this(ActivityManager.getInstance().getMainActivity());
    }

    public BaseMvpDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public BaseMvpDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
        this.mContext = context;
        // initInject runs after the window setup but before initBase, so the lifecycle registry
        // and helpers do not exist yet and getLifecycle() returns null inside it. Like
        // getLayoutResId, it runs before subclass field initializers.
        mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
        // Both helpers receive this dialog and are ready once the constructor returns.
        mKeyboardHelp = new KeyboardHelp(this);
    }

    protected void initDialog() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.setContentView(getLayoutResId());
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutResId();

    protected abstract T initInject();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are set up before data, so initData can use views found in initView.
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus sends ON_STOP, which takes the registry back to CREATED, and regaining
        // focus sends ON_RESUME. observeToast() runs first on each gain.
        if (hasFocus) {
            observeToast();
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate and onStart on the first show, so the registry passes
        // CREATED and STARTED before this sets RESUMED.
        super.show();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mLifecycleRegistry != null) {
            // Once the state is DESTROYED, LiveData observers bound to this owner are removed.
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private void observeToast() {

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keyboard hiding is delegated to KeyboardHelp, and returning false leaves the touch
        // unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StatusBarUtil.isSoftShowing(ActivityManager.getInstance().getMainActivity())) {
                mKeyboardHelp.hideInput(true);
            }
        }
        return false;
    }


}
