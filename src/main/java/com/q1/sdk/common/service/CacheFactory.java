/*
 * Keeps one instance of each use-case class and each repository class in two lazily created caches
 * keyed by canonical class name. The cache sizes come from CacheType and the application that
 * ActivityManager holds.
 */
package com.q1.sdk.common.service;

import android.util.Log;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.interf.IUseCase;
import com.q1.sdk.common.service.cache.Cache;
import com.q1.sdk.common.service.cache.CacheType;
import com.q1.sdk.common.service.cache.LruCache;
import com.q1.sdk.common.service.cache.Reflect;
import com.q1.sdk.common.service.repository.base.AbsRepository;

public class CacheFactory {

    private static Cache<String, Object> mCacheUseCase;
    private static Cache<String, Object> mCacheRepository;

    /**
     * The method is static synchronized, so it shares the class lock with obtainRepository. Lazy
     * creation, lookup and insertion can therefore not interleave across threads. On a miss, or
     * after the cache has dropped an entry, Reflect builds a new instance, and callers then get
     * that new instance.
     */
    public synchronized static <T extends IUseCase> T obtainUseCase(Class<T> UseCaseClazz) {
        if (mCacheUseCase == null) {
            mCacheUseCase = new LruCache<>(CacheType.USE_CASE_FACTORY_CACHE.calculateCacheSize(ActivityManager.getInstance().getApplication()));
            Log.i("Q1SDK-CacheFactory", "obtainUseCase getMaxSize=" + mCacheUseCase.getMaxSize());
        }
        // The key is the canonical name, so two classes with the same canonical name would share
        // an entry.
        IUseCase iuc = (IUseCase) mCacheUseCase.get(UseCaseClazz.getCanonicalName());
        if (iuc == null) {
            iuc = Reflect.obtainClazz(UseCaseClazz);
            mCacheUseCase.put(UseCaseClazz.getCanonicalName(), iuc);
        }
        return (T) iuc;
    }

    public synchronized static <T extends AbsRepository> T obtainRepository(Class<T> repositoryClazz) {
        if (mCacheRepository == null) {
            // The cache is built on first use. The application must already be registered with
            // ActivityManager by then.
            mCacheRepository = new LruCache<>(CacheType.REPOSITORY_FACTORY_CACHE.calculateCacheSize(ActivityManager.getInstance().getApplication()));
        }
        AbsRepository ar = (AbsRepository) mCacheRepository.get(repositoryClazz.getCanonicalName());
        if (ar == null) {
            ar = Reflect.obtainClazz(repositoryClazz);
            mCacheRepository.put(repositoryClazz.getCanonicalName(), ar);
        }
        return (T) ar;
    }
}
