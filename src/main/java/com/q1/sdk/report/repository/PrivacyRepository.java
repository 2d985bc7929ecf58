/*
 * Holds the user's privacy consent state (agreed, checked, channel privacy shown), a stored
 * protocol version and a start-report flag, each read as false or 0 when absent. doMigrate copies
 * the three consent flags from Q1SpUtils into this repository's cache keys.
 * setProtocolVersionUpdate compares an incoming protocol version with the stored one, clears both
 * consent flags when it is newer, and records the outcome in a memory-held flag that
 * isProtocolVersionUpdate reads.
 */
package com.q1.sdk.report.repository;

import com.q1.sdk.common.service.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;

public class PrivacyRepository extends AbsRepository {
    private static final String TAG = "PrivacyRepository.";
    /**
     * 协议版本是否更新（内存缓存）
     */
    private static final String M_KEY_PROTOCOL_VERSION_UPDATE = "AddictionRepository_ProtocolVersionUpdate";
    private static final String SP_KEY_AGREE_PRIVACY = "AddictionRepository_AgreePrivacy";
    private static final String SP_KEY_CHECKED_PRIVACY = "AddictionRepository_CheckedPrivacy";
    private static final String SP_KEY_CHANNEL_PRIVACY = "AddictionRepository_ChannelPrivacy";
    private static final String SP_KEY_PROTOCOL_VERSION = "AddictionRepository_ProtocolVersion";
    /**
     * 启动时的上报情况
     */
    private static final String SP_KEY_REPORT_ONSTART = "AddictionRepository_ReportOnStart";
    private static final String KEY_PRE = "AddictionRepository_";

    @Override
    public void doMigrate() {
        setAgreePrivacyPolicy(Q1SpUtils.hasAgreePrivacyPolicy());
        setCheckedPrivacy(Q1SpUtils.hasPolicy());
        setShowChannelPrivacy(Q1SpUtils.shouldShowChannelPrivacyPolicy());
    }

    public boolean shouldAgreePrivacyPolicy() {
        // Returns true regardless of any stored state, so callers treating this as a gate always
        // require consent.
        return true;
    }

    public boolean isAgreePrivacyPolicy() {
        Boolean agree = Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
        return agree != null && agree;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agree);
    }

    public boolean isCheckedPrivacy() {
        Boolean check = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return check != null && check;
    }

    public void setCheckedPrivacy(boolean check) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, check);
    }

    public boolean isShowChannelPrivacy() {
        Boolean show = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return show != null && show;
    }

    public void setShowChannelPrivacy(boolean show) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, show);
    }

    private long getProtocolVersion() {
        Long version = Q1CacheUtils.getSPreferencesData(SP_KEY_PROTOCOL_VERSION, Long.class);
        // An unset version reads as 0, so on first run any positive incoming version counts as
        // newer and resets consent.
        return version == null ? 0 : version;
    }

    private void setProtocolVersion(long version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_PROTOCOL_VERSION, version);
    }

    public boolean isProtocolVersionUpdate() {
        Boolean update = Q1CacheUtils.getMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, Boolean.class);
        return update != null && update;
    }

    public void setProtocolVersionUpdate(long version) {
        // Example: stored 3, incoming 5 gives true, stores 5 and clears agree and checked so the
        // user must accept again; incoming 3 or 2 gives false and changes nothing stored.
        boolean update = version > getProtocolVersion();
        if (update) {
            setProtocolVersion(version);
            setAgreePrivacyPolicy(false);
            setCheckedPrivacy(false);
        }
        // Written in both branches so a true from an earlier call is overwritten; it is kept as
        // memory data, so isProtocolVersionUpdate reads false until this method has run.
        Q1CacheUtils.setMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, update);
    }

    public boolean isReportOnStart() {
        Boolean update = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_ONSTART, Boolean.class);
        return update != null && update;
    }

    public void setReporterOnStart(boolean update) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_ONSTART, update);
    }
}
