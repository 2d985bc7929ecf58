package com.q1.sdk.common.service.repository.base;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Base of the repositories CacheFactory hands out, one instance per class.
 */
public abstract class AbsRepository extends Q1Object.Q1OtherObject {

    /**
     * Moves data an older SDK version stored elsewhere into this repository; nothing by default.
     */
    public void doMigrate() {
    }
}
