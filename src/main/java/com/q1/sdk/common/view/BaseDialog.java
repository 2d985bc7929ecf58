/*
 * Base for SDK dialogs: the constructor attaches the dialog to the main activity, inflates the
 * subclass layout from getLayoutId, makes it non-cancelable and wires an optional TitleView's
 * close and back buttons to dismiss. Subclasses finish setup in init, which onCreate calls when
 * the dialog is first created. The title helpers forward to the title view only when the layout
 * has one, and the remaining helpers set text or click listeners by view ID.
 */
package com.q1.sdk.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.common.app.ActivityManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.R;
import com.q1.sdk.common.constants.Q1Object;

public abstract class BaseDialog extends Dialog {
    private TitleView mTitleView;

    public BaseDialog() {
        // A dialog window needs an activity context, so the main activity must be registered
        // before any subclass is constructed.
        super(ActivityManager.getInstance().getMainActivity());
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // getLayoutId runs inside the constructor, before subclass field initializers, so it must
        // not depend on subclass fields.
        setContentView(getLayoutId());
        // Back key and outside touches cannot close the dialog; only the title buttons or an
        // explicit dismiss do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Layouts without R.id.title_view leave this null, which each title helper checks.
        mTitleView = findViewById(R.id.title_view);

        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Tags of the dialog's logs and reports: the UI tag.
     */
    protected Q1Tag[] getTag() {
        return Q1Object.Q1UIObject.getTag();
    }

    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }


    protected void shouldShowClose(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(isShow);
    }

    protected void shouldShowBack(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(isShow);
    }

    protected void shouldShowTitle(boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(isShow);
    }


    protected void title(CharSequence title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    protected void title(int titleResId) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(titleResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the content view set in the constructor exists, so init
        // can look up views.
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void setOnClickListener(int viewId, View.OnClickListener clickListener) {
        // Throws NullPointerException if the ID is not in the dialog's layout.
        findViewById(viewId).setOnClickListener(clickListener);
    }

    public void setText(int viewId, CharSequence text) {
        // The view found must be a TextView or a subclass of it, or the assignment fails with
        // ClassCastException.
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }

    public void setText(int viewId, int res) {
        TextView textView = findViewById(viewId);
        textView.setText(res);
    }

}
