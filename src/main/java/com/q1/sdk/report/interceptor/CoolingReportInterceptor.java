/*
 * Throttles bursts of the same report action before they reach the rest of the interceptor chain.
 * intercept reads an on/off switch from shared preferences and, when cooling is on, asks
 * actionNeedIntercept. That method reloads the interval and count thresholds and merges the
 * request's params and ext maps. It then either records a first sighting of the action or hands
 * off to judgeIntercept, which updates a weighted counter and decides whether to block. Per-action
 * state (last time, content MD5, counter, error-reported flag) lives in mReportEntityMap for as
 * long as this interceptor instance.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HMACSHA256Helper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.ParseUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.report.data.CoolingReportEntity;

import java.util.HashMap;
import java.util.Map;

public class CoolingReportInterceptor extends Q1Object.Q1ReportObject implements ReportInterceptor {


    /**
     * Prefix for every log line of this class; the trailing space separates it from the message.
     */
    public static final String Q1SDK_COOLING = "Q1SDK_COOLING ";

    /**
     * 默认的去抖动判断时间，单位：ms
     */
    private static final int S_THRESHOLD = 100;

    /**
     * 默认的去抖动判断次数阈值;
     * 即两次上报间隔在${S_THRESHOLD}中，连续判断[重复上报]的周期
     */
    private static final int S_COLD_COUNT = 100;

    /**
     * 当前阈值时间，默认值为 {@value S_THRESHOLD} ms
     */
    private int frequentThreshold;

    /**
     * 当前去抖动判断次数阈值,默认值为 {@value S_COLD_COUNT}
     */
    private int coldCount;

    /**
     * 控制当前功能开关 0-开启，非0-关闭 ,默认为0
     */
    private String closeColdIntercept;

    /**
     * reportEntityMap；key:action; value:CoolingReportEntity
     */
    private Map<String, CoolingReportEntity> mReportEntityMap = new HashMap<>();


    /**
     * The switch is read on every call, so a changed preference takes effect on the next report; 0
     * is the fallback value, so cooling stays on unless the stored value parses to a non-zero
     * number.
     */
    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest reportRequest = chain.request();
        String action = reportRequest.getAction();
        closeColdIntercept = Q1CacheUtils.getSPreferencesData("closeColdIntercept", String.class);
        // 当前功能开关是开启的，才执行冷却检测
        if (ParseUtils.stringToInt(closeColdIntercept, 0) == 0) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.intercept, closeColdIntercept: " + closeColdIntercept);
            // 判断当前事件是否需要拦截
            // 如果当前事件需要拦截，则返回失败；如果当前事件不需要拦截上报，继续上报
            if (actionNeedIntercept(action, reportRequest)) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "],后台配置拦截器的功能开关，状态是开启的，执行冷却的判断");
                // A blocked request gets a code -1 response and chain.proceed is not called, so
                // later interceptors and the report targets never see it.
                return new ReportResponse.ReportResponseBuilder().request(reportRequest).msg("action: [" + action + "]触发了上报拦截").code(-1).build();
            }
        }
        SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]，直接上报");
        return chain.proceed(reportRequest);
    }

    /**
     * Asks the report framework to run this interceptor on the MAIN thread pool type.
     */
    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    /**
     * 判断当前这次上报事件是否需要拦截上报;<p>
     * 如果这个事件已有记录，则根据上次触发的时间和参数判断是否拦截；
     * 否则记录本次触发的时间和参数，不拦截
     *
     * @param action 上报事件的action
     * @param reportRequest 上报请求
     * @return true-需要拦截；false-不需要拦截
     */
    private boolean actionNeedIntercept(String action, ReportRequest reportRequest) {
        boolean result = false;
        if (TextUtils.isEmpty(action)) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.actionNeedIntercept, param action is empty");
            return result;
        }
        // Both thresholds are reloaded on each checked report, so changed cached values apply
        // without recreating the interceptor.
        String resultStr = Q1CacheUtils.getSPreferencesData("frequentThreshold", String.class);
        frequentThreshold = ParseUtils.stringToInt(resultStr, S_THRESHOLD);
        resultStr = Q1CacheUtils.getSPreferencesData("coldCount", String.class);
        coldCount = ParseUtils.stringToInt(resultStr, S_COLD_COUNT);
        // Ext values are put after params, so an ext key with the same name as a param overwrites
        // it before hashing.
        Map<String, Object> mParamMap = new HashMap<>();
        mParamMap.putAll(reportRequest.getParamsMaps());
        mParamMap.putAll(reportRequest.getReportExtMaps());
        if (mReportEntityMap != null) {
            CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);
            if (coolingReportEntity != null) {
                result = judgeIntercept(action, mParamMap);
            } else {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]事件不存在Map中，执行新增, mParamMap size = " + mParamMap.size());
                // A first sighting is never blocked; it only stores a baseline time and content
                // hash with a zero counter.
                CoolingReportEntity newCoolingReportEntity = new CoolingReportEntity();
                long timeStamp = System.currentTimeMillis();
                String contentMd5 = mapToStringMd5(action, mParamMap);
                newCoolingReportEntity.setLastTimestamp(timeStamp);
                newCoolingReportEntity.setContentMd5(contentMd5);
                newCoolingReportEntity.setFrequentCount(0);
                mReportEntityMap.put(action, newCoolingReportEntity);
            }
        }
        return result;
    }

    /**
     * 判断当前事件是否需要拦截;
     * 1）判断是否在阈值时间内；
     * 2）判断是否更新计数器
     * 2.1）更新规则
     * 2.1.1）如果This.time-Last.time < threshold && This.MD5 == Last.MD5 count += 10；
     * 2.1.2)如果This.time-Last.time < threshold && This.MD5 != Last.MD5 count += 1；
     * 2.1.3)如果This.time-Last.time >= threshold count=0；
     * <p>
     *
     * @param action 上报事件的action
     * @param mParamMap 上报参数
     * @return true-需要拦截；false-不需要拦截
     */
    private boolean judgeIntercept(String action, Map<String, Object> mParamMap) {
        CoolingReportEntity coolingReportEntity;
        boolean result = false;
        // Re-reads the entry so this method also copes when called for an action with no record.
        if ((coolingReportEntity = mReportEntityMap.get(action)) == null) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.judgIntercept, param action coolingReportEntity is empty");
            return result;
        }
        long lastTimeStamp = coolingReportEntity.getLastTimestamp();
        long thisStamp = System.currentTimeMillis();
        int count = coolingReportEntity.getFrequentCount();
        String contentMd5 = mapToStringMd5(action, mParamMap);
        SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "前后两次的时间间隔是：" + (thisStamp - lastTimeStamp) + " mParamMap size = " + mParamMap.size());
        // 如果间隔时间小于阈值，这需要判断事件
        if (thisStamp - lastTimeStamp < frequentThreshold) {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "前后两次的MD5是：当前的：" + contentMd5 + ",上一次的：" + coolingReportEntity.getContentMd5());
            if (contentMd5.equals(coolingReportEntity.getContentMd5())) {
                count = count + 10;
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "前后两次上报的MD5一致，更新冷却对象,count 权重+=10后为：" + count);
            } else {
                count = count + 1;
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "前后两次上报的MD5不一致，更新冷却对象,count 权重+=1后为：" + count);
            }
            if (count >= coldCount) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "累计达到了阈值次数，拦截上报当前这个事件的上报，累计次数为：" + count + ", 阈值次数为：" + coldCount);
                result = true;
                // 每个冷却周期只上报一次错误
                if (!coolingReportEntity.isHasReportError()) {
                    String reportError = "当前事件[" + action + "]" + "超过默认阈值间隔：" + frequentThreshold + ",并且当前上报周期为：" + count + ",首次超过了默认的周期阈值" + coldCount;
                    SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + reportError);
                    ReportApi.action("reportError").ext("msg", reportError).ext("paramJson", GsonUtils.toJson(mParamMap)).target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK).track();
                    coolingReportEntity.setHasReportError(true);
                }
            }
            setCloudMap(action, coolingReportEntity, count, thisStamp, contentMd5);
        } else {
            SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "前后两次上报的间隔时间大于阈值，更新冷却对象");
            // A gap at or above the threshold starts a new period: counter back to 0 and the error
            // flag cleared.
            coolingReportEntity.setHasReportError(false);
            setCloudMap(action, coolingReportEntity, 0, thisStamp, contentMd5);
        }
        return result;
    }

    /**
     * Writes the new timestamp, counter and hash back; put stores the same entity object under the
     * same action key.
     */
    private void setCloudMap(String action, CoolingReportEntity coolingReportEntity, int count, long thisStamp, String contentMd5) {
        coolingReportEntity.setLastTimestamp(thisStamp);
        coolingReportEntity.setFrequentCount(count);
        coolingReportEntity.setContentMd5(contentMd5);
        mReportEntityMap.put(action, coolingReportEntity);
    }

    /**
     * A null or empty map yields an empty string, so two parameterless reports of one action count
     * as identical and add 10. The class-level lock serialises hashing across all instances.
     */
    private String mapToStringMd5(String action, Map<String, Object> paramMap) {
        synchronized (CoolingReportInterceptor.class) {
            String content = "";
            if (paramMap != null && paramMap.size() > 0) {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "Md5加密前的参数是：" + GsonUtils.toJson(paramMap));
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + "Md5加密后的参数是：" + HMACSHA256Helper.getMD5(GsonUtils.toJson(paramMap)));
                content = HMACSHA256Helper.getMD5(GsonUtils.toJson(paramMap));
            } else {
                SDKLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "] " + "没有map参数，不需要Md5加密");
            }
            return content;
        }
    }
}
