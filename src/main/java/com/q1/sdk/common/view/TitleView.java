/*
 * Builds the title bar by inflating its layout into this FrameLayout and keeping the back, close
 * and title views it contains. The setters pass click listeners, visibility and text straight to
 * those child views, and nothing is shown or hidden until they are called.
 */
package com.q1.sdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.q1.sdk.common.R;

/**
 * Title bar of the SDK's dialogs: back on the left, title in the middle, close on the right.
 */
public class TitleView extends FrameLayout {
    /**
     * Looked up once in the constructor; all setters act on these views and do not check for null,
     * so the layout must contain all three ids.
     */
    private final View backView;
    private final View closeView;
    private final TextView titleView;

    public TitleView(Context context) {
        // Code-built title bars go through the same inflation as those declared in XML.
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view; only then can
        // findViewById below find them.
        LayoutInflater.from(context).inflate(R.layout.q1_sdk_layout_title_view, this, true);
        backView = findViewById(R.id.iv_back);
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void showBack(boolean show) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so hiding back or close
        // does not move the title.
        backView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showClose(boolean show) {
        closeView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showTitle(boolean show) {
        titleView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
