/*
 * Contract for UI-action reporting: recording UI and local actions, tracking top dialog page ids
 * by dialog class, and uploading the collected actions by event type.
 */
package com.q1.sdk.report.usecase.interf;

import android.app.Dialog;

import java.util.Map;

/**
 * 界面行为（无痕埋点）上报
 */
public interface IAnalyticsReportUseCase {

    /**
     * @param eventType 1-用户行为，2-本地提示
     */
    void uploadSdkActions(int eventType);

    void addUiAction(String viewId);

    String getTopDialogPageId();

    void addLocalAction(String string);

    String getLocalErrMsgState(String screenId, String localTips);

    Map<String, String> addLocalMap();

    void addTopDialogMap(Class<? extends Dialog> tClass, String pageId);

    void removeTopDialogMap(Class<? extends Dialog> tClass);
}
