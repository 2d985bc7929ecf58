package com.q1.sdk.window.server;

import com.q1.sdk.window.server.data.DialogParam;

/**
 * A dialog of the window stack (ViewManagerImpl).
 */
public interface DialogApi {

    /**
     * Receives the values stored in the param before the dialog is shown.
     */
    void syncData(DialogParam param);

    /**
     * Called after the dialog is dismissed, to keep what it holds.
     */
    void saveData();
}
