package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * Tag filter of log reporting, from the custom param "q1Tags" (comma-separated tag names).
 */
public class LogFilterInterceptor {

    /**
     * @return true when no tag filter is configured or one of the request's tags is listed
     */
    public boolean inTagFilter(DeveloperConfig config, LogRequest logInfo) {
        String q1Tags = config.getCustomParamsMap().get(DeveloperConfig.CustomParams.q1Tags);
        if (TextUtils.isEmpty(q1Tags)) {
            return true;
        }
        for (String name : q1Tags.split(",")) {
            for (Q1Tag tag : logInfo.getTags()) {
                if (tag.name().equals(name.trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}
