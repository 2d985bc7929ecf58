package com.q1.sdk.common.interf;

/**
 * Marks a use case that CacheFactory hands out, one instance per class.
 */
public interface IUseCase {
}
