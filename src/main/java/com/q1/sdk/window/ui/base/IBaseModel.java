package com.q1.sdk.window.ui.base;

/**
 * Marker for the model a BasePresenter builds.
 */
public interface IBaseModel {
}
