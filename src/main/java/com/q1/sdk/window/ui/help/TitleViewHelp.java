/*
 * Looks up the title bar by resource name when built, so the dialog's content view must already be
 * set or the lookup finds nothing. A layout without the view gets no listeners and no error. Both
 * listeners act on the UIManager singleton rather than on the dialog itself.
 */
package com.q1.sdk.window.ui.help;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.ui.weights.TitleView;

/**
 * Wires the optional title bar ("title_view") of a dialog: close releases every window, back goes
 * back one window.
 */
public class TitleViewHelp {
    private final TitleView mTitleView;

    public TitleViewHelp(Dialog dialog) {
        mTitleView = dialog.findViewById(ResUtils.getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.getInstance().releaseALl();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.getInstance().back();
                }
            });
        }
    }
}
