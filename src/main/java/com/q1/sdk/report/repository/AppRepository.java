/*
 * Keeps two persisted app-level values for reporting, a launch counter and a flag for whether the
 * first install has been reported, each read back as 0 or false when nothing is stored yet.
 */
package com.q1.sdk.report.repository;

import com.q1.sdk.common.service.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

public class AppRepository extends AbsRepository {

    /**
     * 启动次数记录SP，key
     */
    private static final String SP_KEY_START_COUNT = "SP_KEY_START_COUNT";

    /**
     * 应用首次安装是否已经上报
     */
    private static final String SP_KEY_APP_INSTALL = "SP_KEY_APP_INSTALL";

    public int getStartCount() {
        Integer count = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        // A null result means nothing is stored yet, so the first launch reads 0 instead of
        // failing on unboxing null.
        return count == null ? 0 : count;
    }

    public void setStartCount(int count) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, count);
    }

    public boolean getAppInstallState() {
        Boolean install = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL, Boolean.class);
        // An absent flag counts as not reported, so install reporting stays pending until
        // setAppInstallState(true) is called.
        return install != null && install;
    }

    public void setAppInstallState(boolean install) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL, install);
    }
}
