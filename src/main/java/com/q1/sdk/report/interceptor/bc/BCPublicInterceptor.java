/*
 * Adds shared device, app, user and role fields to report requests bound for BC targets, then
 * passes every request on down the interceptor chain. intercept asks isBcReport whether any target
 * is BC_START or BC_USER. On a match it merges getPublicProperties into the request's params map
 * and getExtProperties into its report-ext map, and marks actions outside BcSdkActionList with
 * fromGame. Requests for other targets pass through unchanged. Both maps are built new for each
 * intercepted request.
 */
package com.q1.sdk.report.interceptor.bc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.util.DeviceUtils;
import com.q1.common.util.LocationUtils;
import com.q1.common.util.NetworkUtil;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.DeviceParameter;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.AppRepository;
import com.q1.sdk.common.service.repository.DeviceRepository;
import com.q1.sdk.common.service.repository.ReportRepository;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.report.constants.BcSdkActionList;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields: every value comes from static helpers or repositories at call time, so one
 * instance can serve any number of requests.
 */
public class BCPublicInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        //是否是上报BC的
        if (isBcReport(request)) {
            Map<String, Object> publicParams = getPublicProperties(request);
            // putAll overwrites a param the caller already set under the same key; for example, an
            // event that put its own "User" ends up with LoginStand's user id.
            request.getParamsMaps().putAll(publicParams);

            Map<String, Object> confExtParams = getExtProperties();
            request.getReportExtMaps().putAll(confExtParams);

            // Actions listed in BcSdkActionList are the SDK's own events. Any other action, such
            // as a custom event raised by the game, gets fromGame=1 so the two kinds can be told
            // apart.
            if (!BcSdkActionList.contains(request.getAction())) {//不在sdk的上报内，走fromgame
                request.getParamsMaps().put("fromGame", "1");
            }
        }
        // Reached on both paths, so a non-BC request continues down the chain exactly as it
        // arrived.
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    /**
     * Returns true as soon as any one target is BC_START or BC_USER; a request with an empty
     * target list returns false.
     */
    private boolean isBcReport(ReportRequest request){
        for (ReportTarget target : request.getReportTargets()) {
            //只要命中其中一个即可
            if (target == ReportTarget.BC_START
                    || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the ext map from SDK and app versions, the package name, the session values held by
     * ReportRepository (start_time, index, start_id), the channel tag, device details, and storage
     * and battery figures.
     */
    private Map<String, Object> getExtProperties(){
        Context context = Q1ContextWrapper.getContext().getApplicationContext();

        Map<String, Object> globalPropertyMap = new HashMap<>();
        globalPropertyMap.put("sdkver", AppParameter.getVersion());
        globalPropertyMap.put("packageName", context.getPackageName());
        globalPropertyMap.put("_androidid", DeviceUtils.androidId(context));
        globalPropertyMap.put("userId", LoginStand.getUserId());
        globalPropertyMap.put("start_time", CacheFactory.obtainRepository(ReportRepository.class).getStartTime());
        globalPropertyMap.put("index", CacheFactory.obtainRepository(ReportRepository.class).getIndex());
        globalPropertyMap.put("start_id", CacheFactory.obtainRepository(ReportRepository.class).getBehaviorId());
        globalPropertyMap.put("gaid", AppParameter.getGoogleId());
        globalPropertyMap.put("app_version", AppParameter.getAppVerName());
        globalPropertyMap.put("channel", ChannelType.code2Tag(CommonConfig.getChannelType()));
        // hostUrl is read from shared preferences under the key q1_domain, as a String.
        globalPropertyMap.put("hostUrl", Q1CacheUtils.getSPreferencesData("q1_domain", String.class));
        globalPropertyMap.put("gameName", CacheFactory.obtainRepository(AppRepository.class).getAppName());
        globalPropertyMap.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        globalPropertyMap.put("brand", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneBrand());
        globalPropertyMap.put("manufacturer", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneManufacturer());
        globalPropertyMap.put("device_type", CacheFactory.obtainRepository(DeviceRepository.class).getDeviceType());
        globalPropertyMap.put("installTime", CacheFactory.obtainRepository(AppRepository.class).getInstallTime());
        globalPropertyMap.put("appUpdateDate", CacheFactory.obtainRepository(AppRepository.class).getAppUpdateDate());
        globalPropertyMap.put("ram", DeviceParameter.getRam());
        globalPropertyMap.put("disk", DeviceParameter.getDisk());
        globalPropertyMap.put("system_language", CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage());
        globalPropertyMap.put("zone_offset", CacheFactory.obtainRepository(DeviceRepository.class).getZoneOffset());
        globalPropertyMap.put("carrier", CacheFactory.obtainRepository(DeviceRepository.class).getCarrier());
        // batteryLevel is stored as a string, while ram and disk keep whatever type
        // DeviceParameter returns.
        globalPropertyMap.put("batteryLevel", String.valueOf(DeviceParameter.getBatteryLevel()));
        globalPropertyMap.put("screenResolution", CacheFactory.obtainRepository(DeviceRepository.class).getScreenResolution());
        // Runs last, so the check-id keys go into the same map that is returned.
        setCheckID(globalPropertyMap);
        return globalPropertyMap;
    }

    /**
     * Adds checkid, minSdkVersion and targetSdkVersion only when a non-empty check id is saved.
     * With a null or "" id none of the three keys appear, so the SDK-version fields travel only
     * together with a check id.
     */
    private void setCheckID(Map<String, Object> globalPropertyMap) {
        String saveCheckID = ReportSpUtils.checkID();
        if (TextUtils.isEmpty(saveCheckID)) {
            return;
        }
        globalPropertyMap.put("checkid", saveCheckID);
        globalPropertyMap.put("minSdkVersion", CacheFactory.obtainRepository(AppRepository.class).getMinSdkVersion());
        globalPropertyMap.put("targetSdkVersion", CacheFactory.obtainRepository(AppRepository.class).getTargetSdkVersion());
    }

    /**
     * 实例化公共参数
     *
     * @return 返回公共参数
     */
    private Map<String, Object> getPublicProperties(ReportRequest request) {
        Context context = Q1ContextWrapper.getContext().getApplicationContext();

        Map<String, Object> publicProperties = new HashMap<>();

        publicProperties.put("APPID", MetaUtils.appId());
        publicProperties.put("OS", "Android");
        publicProperties.put("MOD", Build.MODEL);
        publicProperties.put("VER", Build.VERSION.RELEASE);

        publicProperties.put("UUID", AppParameter.uuid());

        publicProperties.put("RADID", MetaUtils.radid());
        publicProperties.put("RSID", MetaUtils.rsid());
        publicProperties.put("PID", MetaUtils.pid());

        // StartTime and LoginTime both take the request's creation time, so within one report they
        // always hold the same value.
        publicProperties.put("StartTime", request.getCreateTime());
        publicProperties.put("MAC", DeviceUtils.getLocalMac(context));
        publicProperties.put("Location", LocationUtils.location(context));
        publicProperties.put("ConnType", NetworkUtil.getNetMode(context));
        publicProperties.put("android_id", DeviceUtils.androidId(context));

        // Role fields reflect what GameDataManager holds when the request is intercepted, which is
        // not necessarily what it held when the request was created.
        publicProperties.put("ActorID", GameDataManager.getInstance().getRoleId());
        publicProperties.put("ServerID", GameDataManager.getInstance().getServerId());
        publicProperties.put("ActorName", GameDataManager.getInstance().getRoleName());
        publicProperties.put("ActorLevel", GameDataManager.getInstance().getRoleLevel());

        publicProperties.put("User", LoginStand.getUserId());
        publicProperties.put("IP", NetworkUtil.getIpAddress(true));
        publicProperties.put("LoginTime", request.getCreateTime());

        return publicProperties;
    }

}
