// Stand-in for the APM SDK's ReportCallbackV2: where APM hands its events to the host's reporting.
package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportBean;

public interface ReportCallbackV2 {
    void apmReportEventV2(ReportBean bean);
}
