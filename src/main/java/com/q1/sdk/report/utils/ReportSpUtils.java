/*
 * Reads and writes the report module's persisted values: the start count through AppRepository,
 * and the first flag, check id and two debug switches through Q1CacheUtils shared preferences.
 * Each getter falls back to a fixed default when nothing is stored: 1 for the first flag, "" for
 * the check id and false for both debug switches.
 */
package com.q1.sdk.report.utils;

import android.text.TextUtils;

import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.report.repository.AppRepository;

/**
 * 上报模块的持久化开关与计数
 */
public class ReportSpUtils {

    private static final String SP_KEY_IS_FIRST = "report_is_first";
    private static final String SP_KEY_CHECK_ID = "report_check_id";
    private static final String SP_KEY_DEBUG = "report_debug";
    private static final String SP_KEY_THINKING_DEBUG = "report_thinking_debug";

    /**
     * The start count lives in AppRepository (SP_KEY_START_COUNT), the same value
     * InitCoreReportHelper.reportOnAppInstall reads.
     */
    public static int getStartNum() {
        return CacheFactory.obtainRepository(AppRepository.class).getStartCount();
    }

    public static void saveStartNum() {
        AppRepository repository = CacheFactory.obtainRepository(AppRepository.class);
        // Reads the stored count and writes it back one higher: a count of 3 becomes 4.
        repository.setStartCount(repository.getStartCount() + 1);
    }

    /**
     * 1 until saveFirst(0) has been stored.
     */
    public static int isFirst() {
        // A stored value is returned as it is, whatever number it is.
        Integer first = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_FIRST, Integer.class);
        return first == null ? 1 : first;
    }

    public static void saveFirst(int first) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_FIRST, first);
    }

    /**
     * True through the whole first launch: the count is at most 1 once that launch's onCreate has
     * stored it.
     */
    public static boolean isFirstRun() {
        // For example, a count of 0 or 1 gives true, and once the second launch stores 2 it gives
        // false.
        return getStartNum() <= 1;
    }

    public static String checkID() {
        String checkId = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
        // Both a missing value and an empty one come back as "".
        return TextUtils.isEmpty(checkId) ? "" : checkId;
    }

    /**
     * An empty id removes the stored one.
     */
    public static void saveCheckID(String checkId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECK_ID, checkId);
    }

    public static boolean debug() {
        Boolean debug = Q1CacheUtils.getSPreferencesData(SP_KEY_DEBUG, Boolean.class);
        // A missing value counts as false rather than failing on unboxing.
        return debug != null && debug;
    }

    public static void saveDebug(boolean debug) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DEBUG, debug);
    }

    public static boolean thinkingDebug() {
        Boolean debug = Q1CacheUtils.getSPreferencesData(SP_KEY_THINKING_DEBUG, Boolean.class);
        // Same default as debug(): a missing value counts as false.
        return debug != null && debug;
    }

    public static void saveThinkingDebug(boolean debug) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_THINKING_DEBUG, debug);
    }
}
