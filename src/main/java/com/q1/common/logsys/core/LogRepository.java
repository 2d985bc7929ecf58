package com.q1.common.logsys.core;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.util.NumericUtils;

import java.util.Random;

/**
 * Runtime settings of the log system.
 */
public class LogRepository {
    private static final LogRepository INSTANCE = new LogRepository();

    private volatile int logcatLevel = 1;
    /**
     * Drawn once per process, so one device is either in the reporting sample or not.
     */
    private final int randomReportPercent = new Random().nextInt(100) + 1;

    public static LogRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @return the lowest level (1..6) printed to logcat
     */
    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    /**
     * @return the share of devices (0..100) that report logs, from the custom param
     * "reportPercentage" of the developer config; 0 when absent
     */
    public int getLogReportPercent() {
        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        String percent = config.getCustomParamsMap().get(DeveloperConfig.CustomParams.reportPercentage);
        return (int) NumericUtils.parseLong(percent, 0);
    }

    /**
     * @return this device's number (1..100) compared with {@link #getLogReportPercent()}
     */
    public int getRandomReportPercent() {
        return randomReportPercent;
    }
}
