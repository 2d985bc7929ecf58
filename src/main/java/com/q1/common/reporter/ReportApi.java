package com.q1.common.reporter;

import android.util.Log;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Core of event reporting. {@code ReportApi.action("x").params(..).ext(..).target(..).track()}
 * builds a request; it runs through the registered interceptors in registration order (only those
 * that apply to one of the request's target platforms), on the tracking thread and one request at
 * a time, so that it carries the state (the role, the user) that held when it was tracked; then it
 * goes to the strategy registered for each of its targets, on a background thread. An interceptor
 * that does not proceed, or throws, ends the request there. A request that an interceptor makes
 * (a log it reports) runs after the current one, on a background thread.
 * <p>
 * Logs here go straight to logcat, never through the log system, which reports through this
 * class.
 */
public class ReportApi {
    private static final String TAG = "Q1Reporter";

    private static final List<ReportInterceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static final Map<ReportTarget, ReportStrategy> sStrategies = new ConcurrentHashMap<>();
    /**
     * Requests made before {@link #ready()}: the Application's attachBaseContext and the content
     * providers report before the SDK registers the chain.
     */
    private static final List<ReportRequest> sEarly = new ArrayList<>();
    private static boolean sReady;
    /** Set while this thread runs the interceptors. */
    private static final ThreadLocal<Boolean> sInChain = new ThreadLocal<>();

    public static ReportRequest.Builder action(String action) {
        return new ReportRequest.Builder(action);
    }

    /**
     * Appends an interceptor to the chain; one of the same class already there is replaced in its
     * place instead, so registering twice does not run a step twice.
     */
    public static synchronized void addInterceptor(ReportInterceptor interceptor) {
        for (int i = 0; i < sInterceptors.size(); i++) {
            if (sInterceptors.get(i).getClass() == interceptor.getClass()) {
                sInterceptors.set(i, interceptor);
                return;
            }
        }
        sInterceptors.add(interceptor);
    }

    /**
     * Sets the strategy of its target, replacing an earlier one.
     */
    public static void addStrategy(ReportStrategy strategy) {
        sStrategies.put(strategy.getReportTarget(), strategy);
    }

    /**
     * Starts the chain for a built request; {@link ReportRequest.Builder#track()} calls this.
     */
    public static void dispatch(final ReportRequest request) {
        synchronized (sEarly) {
            if (!sReady) {
                sEarly.add(request);
                return;
            }
        }
        if (sInChain.get() != null) {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    dispatch(request);
                }
            });
            return;
        }
        synchronized (sInChain) {
            sInChain.set(Boolean.TRUE);
            try {
                new RealChain(new ArrayList<>(sInterceptors), 0, request).proceed(request);
            } finally {
                sInChain.remove();
            }
        }
    }

    /**
     * The interceptors and strategies are registered: sends the requests held until now, then
     * every request as it comes.
     */
    public static void ready() {
        List<ReportRequest> early;
        synchronized (sEarly) {
            sReady = true;
            early = new ArrayList<>(sEarly);
            sEarly.clear();
        }
        for (ReportRequest request : early) {
            dispatch(request);
        }
    }

    private static void deliver(ReportRequest request) {
        for (ReportTarget target : request.getReportTargets()) {
            ReportStrategy strategy = sStrategies.get(target);
            if (strategy == null) {
                Log.w(TAG, "no strategy for " + target + ", action " + request.getAction());
                continue;
            }
            try {
                StrategyResponse response = strategy.report(request);
                Log.d(TAG, target + " " + request.getAction() + ": " + response);
            } catch (RuntimeException e) {
                Log.e(TAG, target + " failed to report " + request.getAction(), e);
            }
        }
    }

    private static boolean applies(ReportInterceptor interceptor, ReportRequest request) {
        ReportTarget.Platform platform = interceptor.targetPlatform();
        if (platform == ReportTarget.Platform.ALL) {
            return true;
        }
        for (ReportTarget target : request.getReportTargets()) {
            if (target.getPlatform() == platform) {
                return true;
            }
        }
        return false;
    }

    private static class RealChain implements ReportInterceptor.Chain {
        private final List<ReportInterceptor> interceptors;
        private final int index;
        private final ReportRequest request;

        RealChain(List<ReportInterceptor> interceptors, int index, ReportRequest request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public ReportRequest request() {
            return request;
        }

        @Override
        public ReportResponse proceed(final ReportRequest request) {
            for (int i = index; i < interceptors.size(); i++) {
                final ReportInterceptor interceptor = interceptors.get(i);
                if (!applies(interceptor, request)) {
                    continue;
                }
                try {
                    ReportResponse response = interceptor.intercept(new RealChain(interceptors, i + 1, request));
                    if (response != null && response.getCode() != 0) {
                        Log.d(TAG, interceptor.getClass().getSimpleName() + " stopped " + response);
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, interceptor.getClass().getSimpleName() + " aborted " + request.getAction(), e);
                }
                return passedOn(request);
            }
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    deliver(request);
                }
            });
            return passedOn(request);
        }

        private static ReportResponse passedOn(ReportRequest request) {
            return new ReportResponse.ReportResponseBuilder().request(request).code(0).msg("passed on").build();
        }
    }
}
