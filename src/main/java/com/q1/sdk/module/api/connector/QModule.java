package com.q1.sdk.module.api.connector;

/**
 * Implemented by every module class that QModuleApi creates for a route.
 */
public interface QModule {
}
