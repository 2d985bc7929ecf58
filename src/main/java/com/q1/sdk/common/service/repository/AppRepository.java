/*
 * Hands out the app's name, install and update times and SDK levels. Each value is read afresh
 * from AppParameter on every call, and the repository stores nothing itself.
 */
package com.q1.sdk.common.service.repository;

import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.repository.base.AbsRepository;

/**
 * The app's own facts for reports.
 */
public class AppRepository extends AbsRepository {

    public String getAppName() {
        return AppParameter.getAppName();
    }

    public String getInstallTime() {
        return AppParameter.getInstallTime();
    }

    public String getAppUpdateDate() {
        return AppParameter.getAppUpdateDate();
    }

    public int getMinSdkVersion() {
        return AppParameter.getMinSdkVersion();
    }

    public int getTargetSdkVersion() {
        return AppParameter.getTargetSdkVersion();
    }
}
