/*
 * A process-wide singleton runs each Callable on a thread pool and posts the result to the main
 * looper. Callbacks therefore run on the main thread, with no fixed order between tasks.
 */
package com.q1.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a task on a background thread and hands its result to the main thread.
 */
public class TaskRunner {

    public interface Callback<R> {
        void onComplete(R result);
    }

    /**
     * A cached pool makes threads as needed and reuses idle ones, with no upper bound on how many
     * tasks run at once.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A task that throws completes with null.
     */
    public <R> void executeAsync(final Callable<R> callable, final Callback<R> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The anonymous Runnable can capture only effectively final locals, hence this
                // copy.
                final R finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(finalResult);
                    }
                });
            }
        });
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes it
     * exactly once even if the first calls are concurrent.
     */
    private static final class Holder {
        private static final TaskRunner INSTANCE = new TaskRunner();
    }
}
