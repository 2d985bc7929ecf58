package com.q1.sdk.common.service.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Size rules of CacheFactory's caches: a share of the app's memory class (in MB), at most MAX.
 */
public enum CacheType {
    USE_CASE_FACTORY_CACHE(0.0008f, 80),
    REPOSITORY_FACTORY_CACHE(0.0008f, 80);

    private final float ratio;
    private final int max;

    CacheType(float ratio, int max) {
        this.ratio = ratio;
        this.max = max;
    }

    public int calculateCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int size = (int) (am.getMemoryClass() * ratio * 1024);
        return Math.max(16, Math.min(size, max));
    }
}
