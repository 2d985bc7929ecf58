/*
 * Bean carrying the view id of one recorded UI action; the id is null until it is set.
 */
package com.q1.sdk.report.data;

/**
 * 无痕埋点中的一次界面行为
 */
public class UploadActionEntity {

    private String viewID;

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }
}
