package com.q1.sdk.window.ui.manager;

/**
 * What UIManager needs from a window instance.
 */
public interface BaseUIFun {

    void show();

    void hide();

    void release();

    boolean isShowing();

    String getPageId();
}
