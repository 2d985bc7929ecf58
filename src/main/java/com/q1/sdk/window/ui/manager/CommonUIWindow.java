package com.q1.sdk.window.ui.manager;

import com.q1.sdk.window.ui.DialogFactory;

/**
 * The built-in windows. Their instances come from DialogFactory.
 */
public enum CommonUIWindow implements UIWindow {
    PrivacyPolicyDialog,
    PrivacyConfirmationDialog,
    NetworkTipDialog,
    LoadingDialog;

    @Override
    public BaseUIFun instance(Object... args) {
        return (BaseUIFun) DialogFactory.obtainClazz(this, args);
    }
}
