package com.q1.sdk.window.ui.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * Title bar of the window dialogs: back on the left, the title in the middle, close on the right.
 */
public class TitleView extends LinearLayout {
    private TextView mBack;
    private TextView mTitle;
    private TextView mClose;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        mBack = findViewById(R.id.iv_back);
        mTitle = findViewById(R.id.tv_title);
        mClose = findViewById(R.id.iv_close);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    public void showBack(boolean show) {
        mBack.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showClose(boolean show) {
        mClose.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTitle(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackIcon(int icon) {
        mBack.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextSize(int size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCloseText(int resId) {
        mClose.setText(resId);
    }
}
