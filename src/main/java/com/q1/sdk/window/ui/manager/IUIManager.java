/*
 * Contract for a stack of windows keyed by UIWindow: show with optional arguments, hide, release,
 * go back, and read the top entry and the size.
 */
package com.q1.sdk.window.ui.manager;

public interface IUIManager {

    void show(UIWindow uiWindow);

    <V> void show(UIWindow uiWindow, V v);

    <V> void show(UIWindow uiWindow, V args, V newArgs);

    boolean hide(UIWindow uiWindow);

    void hideAll();

    void showAll();

    boolean hideTopUI();

    BaseUIFun getTopUI();

    void release(UIWindow uiWindow);

    void releaseTopUI();

    void releaseALl();

    void back();

    int size();
}
