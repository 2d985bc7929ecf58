package com.q1.common;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.util.GsonUtils;

/**
 * Holds the developer config that the log system works with. Until the server config arrives the
 * defaults of {@link DeveloperConfig} apply.
 */
public class Q1ConfigRepository {
    private static final Q1ConfigRepository INSTANCE = new Q1ConfigRepository();

    private volatile DeveloperConfig logConfig = new DeveloperConfig();

    public static Q1ConfigRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @param json the developer config as JSON; an empty or unparsable value keeps the current one
     */
    public void setLogConfig(String json) {
        DeveloperConfig config = GsonUtils.toBean(json, DeveloperConfig.class);
        if (config != null) {
            logConfig = config;
        }
    }

    public DeveloperConfig getLogConfig() {
        return logConfig;
    }
}
