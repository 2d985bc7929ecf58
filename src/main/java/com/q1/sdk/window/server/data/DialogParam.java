package com.q1.sdk.window.server.data;

import com.q1.sdk.window.server.DialogApi;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog of the window stack: its class, built through the no-arg constructor, and the values
 * handed to it through DialogApi.syncData.
 */
public class DialogParam {

    private final Class<? extends DialogApi> dialogClass;
    private final Map<String, Object> data = new HashMap<>();

    public DialogParam(Class<? extends DialogApi> dialogClass) {
        this.dialogClass = dialogClass;
    }

    public Class<? extends DialogApi> getDialogClass() {
        return dialogClass;
    }

    public DialogParam saveData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key) {
        return (T) data.get(key);
    }
}
