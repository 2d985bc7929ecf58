package com.q1.sdk.common.service.repository.base;

/**
 * A repository filled from a server answer.
 */
public abstract class InitAbsRepository<T> extends AbsRepository {

    public void init(T t) {
        SDKLogger.d(getClass().getSimpleName() + " init");
    }
}
