/*
 * Filters requests before they go further down the chain. Plain logs repeated too fast with the
 * same message and stack are dropped as a suspected logging loop. Tracking requests without an
 * action are dropped, as are other requests without a message or with a level outside 1 to 6.
 * Rejections print straight through android.util.Log and return false instead of proceeding. Loop
 * history is static, so every instance shares it and it persists across requests.
 */
package com.q1.common.logsys.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogValidityInterceptor implements LogInterceptor{
    private static final int maxRecordSize = 32;
    /**
     * Maps each message-plus-stack key to its latest timestamps, holding at most 10 per key.
     */
    private static ConcurrentHashMap<String, LinkedList<Long>> stackTraceRecord = new ConcurrentHashMap<>(maxRecordSize); /* 堆栈追踪 */
    /**
     * Keys in first-seen order; the oldest is polled out to make room once 32 keys are tracked.
     */
    private static ConcurrentLinkedQueue<String> stackTraceQueue = new ConcurrentLinkedQueue<>();  /* 堆栈顺序队列 */

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        final LogRequest logInfo = chain.getLogInfo();
        final LogType logType = logInfo.getLogType();
        final String stackTrace = logInfo.getStackTrace();

        /* 判断日志打印是否在死循环 */
        if (LogType.LOG.equals(logType) && !endlessLoopCheck(logInfo.getMessage()+stackTrace)) {
            Log.w(Q1Tag.Q1SDK_Android.name(), logInfo.getMessage()+"打印时，日志系统死循环，禁止在日志系统中调用日志工具" + System.lineSeparator() + stackTrace);
            return false;
        }

        /* 埋点完整性检查 */
        if(LogType.REPORT.equals(logType)){
            if(TextUtils.isEmpty(logInfo.getAction())){
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：必须包含action");
                return false;
            }
        }else {
            if(TextUtils.isEmpty(logInfo.getMessage())){
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：必须包含message");
                return false;
            }

            if(logInfo.getLogLevel() < 1 || logInfo.getLogLevel() > 6){
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：日志等级不合法");
                return false;
            }
        }

        return chain.proceed();
    }

    /**
     * 死循环检查
     * 同一内容最近10次打印间隔小于100ms时视为死循环
     * @return true:非死循环，false:死循环或内容为空
     */
    public static boolean endlessLoopCheck(String stackTrace) {
        boolean result = true;
        if(TextUtils.isEmpty(stackTrace)){
            return false;
        }

        final long now = SystemClock.elapsedRealtime();
        if(stackTraceQueue.contains(stackTrace)){
            LinkedList<Long> times = stackTraceRecord.get(stackTrace);
            // A queued key with no stored list is reported as a loop.
            if(times == null){
                result = false;
                return result;
            }
            // Trace: the first call stores one time, the next nine fill the list to 10, and the
            // 11th compares with the 1st. So 11 calls within 100 ms flag a loop, and each later
            // call compares with the call ten places back.
            if(times.size() < 10){
                times.add(SystemClock.elapsedRealtime());
            }else{
                long first = times.get(0);
                times.remove(0);
                times.add(now);
                if(now-first < 100){
                    result = false;
                    Log.w(Q1Tag.Q1SDK_Android.name(), "endlessLoopCheck(), 方法执行耗时: " + (SystemClock.elapsedRealtime()-now) + ", 怀疑触发循环上报，不予执行");
                }
            }
        }else{
            // A new key may evict the oldest tracked key, whose history starts over if that key
            // appears again.
            checkMaxCapacity(stackTrace);
            LinkedList<Long> newTimeLs = new LinkedList<>();
            newTimeLs.add(now);
            stackTraceRecord.put(stackTrace, newTimeLs);
            stackTraceQueue.offer(stackTrace);
        }
        return result;
    }

    /**
     * 容量限制，超出时移除最早的记录
     */
    private static void checkMaxCapacity(String stackTrace) {
        if(stackTraceQueue.contains(stackTrace)){
            return;
        }
        if(stackTraceQueue.size() >= maxRecordSize){
            String removeKey = stackTraceQueue.poll();
            if(removeKey != null){
                stackTraceRecord.remove(removeKey);
            }
        }
    }
}
