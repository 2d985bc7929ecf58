package com.q1.common.thread.wheel;

/**
 * Runs tasks on one kind of thread.
 */
public interface ThreadPool {

    void run(Runnable runnable);
}
