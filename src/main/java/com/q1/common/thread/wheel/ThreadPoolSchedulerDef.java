/*
 * One shared instance holds both pools. threadPool picks between them, and getPoolService returns
 * the instance itself, so callers write getInstance().getPoolService().threadPool(type).run(task).
 */
package com.q1.common.thread.wheel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The default scheduler: MAIN runs a task at once when called on the main thread and posts it to
 * the main looper otherwise; IO runs it on a shared background pool.
 */
public class ThreadPoolSchedulerDef implements PoolService {
    private static final ThreadPoolSchedulerDef INSTANCE = new ThreadPoolSchedulerDef();

    private final ThreadPool mainPool = new ThreadPool() {
        @Override
        public void run(Runnable runnable) {
            // On the main thread the task runs before run returns, with no round trip through the
            // queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    };

    private final ThreadPool ioPool = new ThreadPool() {
        // A cached pool reuses idle threads and starts a new one whenever none is free, with no
        // upper bound.
        private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 1 in creation order, for example q1-io-1, q1-io-2.
                Thread thread = new Thread(r, "q1-io-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });

        @Override
        public void run(Runnable runnable) {
            executor.execute(runnable);
        }
    };

    public static ThreadPoolSchedulerDef getInstance() {
        return INSTANCE;
    }

    public PoolService getPoolService() {
        return this;
    }

    @Override
    public ThreadPool threadPool(ThreadPoolType type) {
        // Every type other than MAIN, which today is only IO, gets the background pool.
        return type == ThreadPoolType.MAIN ? mainPool : ioPool;
    }
}
