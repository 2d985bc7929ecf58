package com.q1.sdk.common.sdk.dynamic;

/**
 * A platform object that a module may hand out through fundPlatformExt (callers cast it to the
 * platform's extension interface) and that answers calls by name (DynamicManager).
 */
public interface DynamicApi {

    void requestApi(ExpandData data, ExpandCallback callback);
}
