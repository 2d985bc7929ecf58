/*
 * Maps a thread kind to the ThreadPool that runs its tasks.
 */
package com.q1.common.thread.wheel;

public interface PoolService {

    ThreadPool threadPool(ThreadPoolType type);
}
