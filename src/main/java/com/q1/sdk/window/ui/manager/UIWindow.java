package com.q1.sdk.window.ui.manager;

/**
 * A window that UIManager can show. Each value is a stack key and builds its own instance.
 */
public interface UIWindow {

    BaseUIFun instance(Object... args);
}
