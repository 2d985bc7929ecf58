package com.q1.sdk.window.ui.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * Title bar of the window dialogs: the SDK's title bar, with the back icon, title size and close
 * text the window dialogs set.
 */
public class TitleView extends com.q1.sdk.common.view.TitleView {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackIcon(int icon) {
        ((TextView) findViewById(R.id.iv_back)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setTitleTextSize(int size) {
        ((TextView) findViewById(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCloseText(int resId) {
        ((TextView) findViewById(R.id.iv_close)).setText(resId);
    }
}
