// Stand-in for the APM SDK's ReportBean: one APM event, its name and its JSON details.
package com.q1.sdk.apm.bean;

public class ReportBean {
    public String eventName;
    public String extInfo;

    public ReportBean(String eventName, String extInfo) {
        this.eventName = eventName;
        this.extInfo = extInfo;
    }
}
