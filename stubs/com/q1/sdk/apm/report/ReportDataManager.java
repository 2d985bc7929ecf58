// Stand-in for the APM SDK's ReportDataManager: the base data added to every APM event.
package com.q1.sdk.apm.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportDataManager {
    private static final ReportDataManager instance = new ReportDataManager();

    private final Map<String, String> baseData = new LinkedHashMap<>();

    public static ReportDataManager getInstance() {
        return instance;
    }

    public synchronized void putBaseData(String key, String value) {
        baseData.put(key, value);
    }

    public synchronized Map<String, String> baseData() {
        return new LinkedHashMap<>(baseData);
    }
}
