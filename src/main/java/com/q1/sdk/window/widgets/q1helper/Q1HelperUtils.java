/*
 * Gathers SDK settings, third-party keys, a permission flag, environment flags and app, user,
 * device and cached-config details, and returns each group as org.json data. The four getSdk*Info
 * methods that return JSONObject each fill a list of key/value Data entries, wrap it in a
 * Q1HelperEntity with SUCCESS_CODE, and convert it through dataToJson. getSdkKeyInfo instead
 * builds five SdkKeyInfo records and converts the list with dataToJsonArray. Both converters
 * serialize with GsonUtils and reparse the text, returning null when parsing fails. No state is
 * kept between calls, and values are read from process-wide singletons and caches, so each result
 * reflects what they hold at call time.
 */
package com.q1.sdk.window.widgets.q1helper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.NetworkUtil;
import com.q1.common.util.ResUtils;
import com.q1.common.util.device.DeviceHelper;
import com.q1.sdk.common.app.PermissionConstants;
import com.q1.sdk.common.app.PermissionsManager;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.ReportManager;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.sdk.window.widgets.q1helper.entity.Q1HelperEntity;
import com.q1.sdk.window.widgets.q1helper.entity.SdkKeyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only. Every public getter builds a new list and entity on each call.
 */
public class Q1HelperUtils {
    /**
     * 状态码 成功
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * 布尔值 0 false
     */
    private static final String BOOL_ZERO = "0";

    /**
     * 布尔值 1 true
     */
    private static final String BOOL_ONE = "1";

    /**
     * 是否有权限
     */
    private static final int HAS_PERMISSION = 1;
    /**
     * 没有权限
     */
    private static final int NOT_PERMISSION = 2;

    /**
     * 缺少参数
     */
    private static final String NOT_PARAMETER = "缺少参数";

    /**
     * 获取sdk本地相关信息
     */
    public static JSONObject getSdkLocalInfo() {
        // Six entries in fixed order. Only the app key goes through StringUtil.desensitizeStr; the
        // SDK type is the constant "Android".
        List<Q1HelperEntity.Data> mList = new ArrayList<>();
        mList.add(new Q1HelperEntity.Data("Q1_APPID", MetaUtils.appId()));
        mList.add(new Q1HelperEntity.Data("Q1_APPKEY", StringUtil.desensitizeStr(MetaUtils.appKey())));
        mList.add(new Q1HelperEntity.Data("Q1_PID", MetaUtils.pid()));
        mList.add(new Q1HelperEntity.Data("Q1_RADID", MetaUtils.radid()));
        mList.add(new Q1HelperEntity.Data("Q1_RSID", MetaUtils.rsid()));
        mList.add(new Q1HelperEntity.Data("Q1_SDKTYPE", "Android"));

        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        // The code and message are set without any check, so callers only tell failure apart by a
        // null return from dataToJson.
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(mList);

        return dataToJson(q1HelperEntity);
    }

    /**
     * 获取第三方相关信息
     */
    public static JSONObject getSdkThirdInfo() {
        // Third-party values are read as string resources by name from the Application, so an
        // undefined name gives whatever ResUtils.getStringValue returns for it.
        Application application = ActivityManager.getInstance().getApplication();
        List<Q1HelperEntity.Data> mList = new ArrayList<>();
        mList.add(new Q1HelperEntity.Data("Q1_THINKING_APPID", StringUtil.desensitizeStr(ReportManager.getInstance().getThinkingAppId())));
        mList.add(new Q1HelperEntity.Data("Q1_THINKING_URL", ReportManager.getInstance().getThinkingUrl()));
        String Q1_BC_FACEBOOK_APP_ID = ResUtils.getStringValue(application, "Q1_BC_FACEBOOK_APP_ID");
        String Q1_BC_FACEBOOK_CLIENT_TOKEN = ResUtils.getStringValue(application, "Q1_BC_FACEBOOK_CLIENT_TOKEN");
        String Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = ResUtils.getStringValue(application, "Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM");
        // The three Facebook values are judged as a group by addFacebookInfo rather than each on
        // its own.
        addFacebookInfo(mList, Q1_BC_FACEBOOK_APP_ID, Q1_BC_FACEBOOK_CLIENT_TOKEN, Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM);
        String Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES = ResUtils.getStringValue(application, "Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES");
        // The authorities value goes through desensitizeStr even when it is empty; it is never
        // replaced by NOT_PARAMETER.
        mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES", StringUtil.desensitizeStr(Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES)));
        // The friend flag is passed through raw, without desensitizing.
        mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_FRIEND", ResUtils.getStringValue(application, "Q1_BC_FACEBOOK_FRIEND")));
        // Each of these IDs and tokens is desensitized on its own, with no missing-parameter
        // marker.
        mList.add(new Q1HelperEntity.Data("Q1_BC_GOOGLE_PLAY_CLIENT_ID", StringUtil.desensitizeStr(ResUtils.getStringValue(application, "Q1_BC_GOOGLE_PLAY_CLIENT_ID"))));
        mList.add(new Q1HelperEntity.Data("Q1_BC_TWITTER_CLIENT_ID", StringUtil.desensitizeStr(ResUtils.getStringValue(application, "Q1_BC_TWITTER_CLIENT_ID"))));
        mList.add(new Q1HelperEntity.Data("Q1_BC_APPSFLYER_DEV_KEY", StringUtil.desensitizeStr(ResUtils.getStringValue(application, "Q1_BC_APPSFLYER_DEV_KEY"))));
        mList.add(new Q1HelperEntity.Data("Q1_BC_ADJUST_APP_TOKEN", StringUtil.desensitizeStr(ResUtils.getStringValue(application, "Q1_BC_ADJUST_APP_TOKEN"))));

        String Q1_BC_AIHELP_APP_KEY = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_KEY");
        String Q1_BC_AIHELP_APP_DOMAIN = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_DOMAIN");
        String Q1_BC_AIHELP_APP_APPID = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_APPID");
        // The AIHelp trio gets the same group rule as Facebook. The finished list holds fifteen
        // entries, with the mainland flag last.
        addAihelpInfo(mList, Q1_BC_AIHELP_APP_KEY, Q1_BC_AIHELP_APP_DOMAIN, Q1_BC_AIHELP_APP_APPID);

        mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_USER_MAINLAND", ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_USER_MAINLAND")));

        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(mList);

        return dataToJson(q1HelperEntity);
    }


    /**
     * When all three values are empty, they are added as they are, so an unconfigured integration
     * shows blanks. When at least one is set, each empty one becomes NOT_PARAMETER and each set
     * one is desensitized. For example, with only the key set, the output is the desensitized key
     * plus NOT_PARAMETER for domain and app id.
     */
    private static void addAihelpInfo(
            List<Q1HelperEntity.Data> mList, String q1BcAihelpAppKey,
            String q1BcAihelpAppDomain, String q1BcAihelpAppAppid) {
        if (TextUtils.isEmpty(q1BcAihelpAppKey) && TextUtils.isEmpty(q1BcAihelpAppDomain) && TextUtils.isEmpty(q1BcAihelpAppAppid)) {
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_KEY", q1BcAihelpAppKey));
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_DOMAIN", q1BcAihelpAppDomain));
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_APPID", q1BcAihelpAppAppid));
        } else {
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_KEY", TextUtils.isEmpty(q1BcAihelpAppKey) ? NOT_PARAMETER : StringUtil.desensitizeStr(q1BcAihelpAppKey)));
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_DOMAIN", TextUtils.isEmpty(q1BcAihelpAppDomain) ? NOT_PARAMETER : StringUtil.desensitizeStr(q1BcAihelpAppDomain)));
            // The condition is written negated, but it yields the same choice as the two lines
            // above it.
            mList.add(new Q1HelperEntity.Data("Q1_BC_AIHELP_APP_APPID", !TextUtils.isEmpty(q1BcAihelpAppAppid) ? StringUtil.desensitizeStr(q1BcAihelpAppAppid) : NOT_PARAMETER));
        }
    }

    /**
     * Applies the same all-empty-or-mark-missing rule as addAihelpInfo, here to the Facebook app
     * id, client token and login scheme.
     */
    private static void addFacebookInfo(
            List<Q1HelperEntity.Data> mList, String q1BcFacebookAppId,
            String q1BcFacebookClientToken, String q1BcFacebookLoginProtocolSchmem) {

        if (TextUtils.isEmpty(q1BcFacebookAppId) && TextUtils.isEmpty(q1BcFacebookClientToken) && TextUtils.isEmpty(q1BcFacebookLoginProtocolSchmem)) {
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_APP_ID", q1BcFacebookAppId));
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_CLIENT_TOKEN", q1BcFacebookClientToken));
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM", q1BcFacebookLoginProtocolSchmem));
        } else {
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_APP_ID", TextUtils.isEmpty(q1BcFacebookAppId) ? NOT_PARAMETER : StringUtil.desensitizeStr(q1BcFacebookAppId)));
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_CLIENT_TOKEN", TextUtils.isEmpty(q1BcFacebookClientToken) ? NOT_PARAMETER : StringUtil.desensitizeStr(q1BcFacebookClientToken)));
            mList.add(new Q1HelperEntity.Data("Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM", !TextUtils.isEmpty(q1BcFacebookLoginProtocolSchmem) ? StringUtil.desensitizeStr(q1BcFacebookLoginProtocolSchmem) : NOT_PARAMETER));
        }
    }

    /**
     * 获取Permission相关信息
     */
    public static JSONObject getSdkPermissionInfo() {
        List<Q1HelperEntity.Data> mList = new ArrayList<>();
        boolean hasPermission = PermissionsManager.getInstance().hasPermission(PermissionConstants.PERMISSIONS_ARR_NOTIFICATION);
        // The value is the int 1 or 2, not a string like the other entries, so consumers see a
        // JSON number.
        mList.add(new Q1HelperEntity.Data("ACCESS_NOTIFICATION_POLICY", hasPermission ? HAS_PERMISSION : NOT_PERMISSION));

        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(mList);

        return dataToJson(q1HelperEntity);
    }

    /**
     * 获取环境信息 是否签名test对应我们的是否测试,公式 testFlag = !Debug
     */
    public static JSONObject getSdkEnvironmInfo() {
        // Because of the string concatenation, the environment entry is the text "true" for a
        // non-debug build and "false" for a debug build. The domain entry is a fixed literal and
        // is not read from configuration.
        List<Q1HelperEntity.Data> mList = new ArrayList<>();
        // 是否签名test对应我们的测试服，即如果是debug的apk则说明是测试，去反值
        mList.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", !CommonConfig.isDebug() + ""));
        mList.add(new Q1HelperEntity.Data("Q1_DOMAIN", "sdk-vendor.example"));

        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(mList);

        return dataToJson(q1HelperEntity);
    }

    /**
     * 获取应用信息
     */
    public static JSONArray getSdkKeyInfo() {
        // The resulting array always has five objects in this order: app, user, device, config and
        // developer config. Each object fills only its own group's fields.
        List<SdkKeyInfo> mList = new ArrayList<>();
        // 获取基本信息
        mList.add(getAppInfo());
        // 获取用户信息
        mList.add(getSdkUserInfo());
        // 获取设备信息
        mList.add(getDeviceInfo());
        // 获取config信息
        mList.add(getConfigInfo());
        // 获取developerConfig信息
        mList.add(getDevConfigInfo());

        return dataToJsonArray(mList);
    }

    /**
     * 获取基本信息
     */
    private static SdkKeyInfo getAppInfo() {
        // All five values come straight from AppParameter, with no null or empty handling.
        SdkKeyInfo sdkKeyInfo = new SdkKeyInfo();
        // 3.1应用包名
        sdkKeyInfo.setPackagename(AppParameter.getAppPackageName());
        // 3.2应用名称
        sdkKeyInfo.setBundlename(AppParameter.getAppName());
        // 3.3应用版本
        sdkKeyInfo.setAppversion(AppParameter.getAppVerName());
        // 3.4应用构建号
        sdkKeyInfo.setAppbuild(AppParameter.getAppVer());
        // 3.5 SDK版本
        sdkKeyInfo.setSdkversion(AppParameter.getVersion());

        return sdkKeyInfo;
    }

    /**
     * 获取SDK用户信息
     */
    private static SdkKeyInfo getSdkUserInfo() {
        SdkKeyInfo sdkKeyInfo = new SdkKeyInfo();
        // User fields come from the saved UserInfo, and role and server fields come from
        // GameDataManager. Numeric values become strings through concatenation with "".
        UserInfo userInfo = UserSpUtils.getUserInfo();
        // 4.1用户uuid
        sdkKeyInfo.setUuid(userInfo.getUUID());
        // 4.2用户名
        sdkKeyInfo.setUsername(userInfo.getBindNickName());
        // 4.3用户id
        sdkKeyInfo.setUserid(userInfo.getUserId());
        // 4.4.区号
        sdkKeyInfo.setServerid(GameDataManager.getInstance().getServerId() + "");
        // 4.5.玩家角色ID
        sdkKeyInfo.setRoleid(GameDataManager.getInstance().getRoleId());
        // 4.6.玩家角色名称
        sdkKeyInfo.setRolename(GameDataManager.getInstance().getRoleName());
        // 4.7.玩家角色等级
        sdkKeyInfo.setRolelevel(GameDataManager.getInstance().getRoleLevel() + "");
        // 4.8.是否为新用户
        sdkKeyInfo.setIsnewuser(userInfo.getIsNewUser() + "");
        // 4.9.用户平台信息
        String platform = "";
        // 用户所有平台信息 platform，split（“，”）
        String userList = userInfo.getUserList();
        // Each comma-separated user type that matches one of the five platform types appends that
        // platform's tag plus "、". Unknown types are skipped and duplicates are appended again.
        // For example, a list holding the Google type and then an unknown type gives the Google
        // tag followed by "、", with the separator kept at the end.
        if (!TextUtils.isEmpty(userList)) {
            String[] split = userList.split(",");
            for (String s : split) {
                if (TextUtils.equals(PlatformConstants.GOOGLE.getUserType(), s)) {
                    platform += PlatformConstants.GOOGLE.getPlatformTag() + "、";
                } else if (TextUtils.equals(PlatformConstants.Facebook.getUserType(), s)) {
                    platform += PlatformConstants.Facebook.getPlatformTag() + "、";
                } else if (TextUtils.equals(PlatformConstants.Huawei.getUserType(), s)) {
                    platform += PlatformConstants.Huawei.getPlatformTag() + "、";
                } else if (TextUtils.equals(PlatformConstants.Twitter.getUserType(), s)) {
                    platform += PlatformConstants.Twitter.getPlatformTag() + "、";
                } else if (TextUtils.equals(PlatformConstants.Amazon.getUserType(), s)) {
                    platform += PlatformConstants.Amazon.getPlatformTag() + "、";
                }
            }
        }
        // The platform field is an empty string when the user list is empty or nothing matches.
        sdkKeyInfo.setPlatform(platform);

        return sdkKeyInfo;
    }

    /**
     * 获取设备信息
     */
    private static SdkKeyInfo getDeviceInfo() {
        // The main Activity may be null. Only the block guarded below depends on it being present;
        // the network lookup receives it either way.
        Activity activity = ActivityManager.getInstance().getMainActivity();

        // CPU usage and gyroscope motion are always set to empty strings. The start count and
        // online times come from stored counters converted with + "".
        SdkKeyInfo sdkKeyInfo = new SdkKeyInfo();
        // 5.1.统计开始数
        sdkKeyInfo.setStartNum(ReportSpUtils.getStartNum()+"");
        // 5.2.游戏上线时间
        sdkKeyInfo.setApponlinetime(GameDataManager.getInstance().getAppOnlineTime()+"");
        // 5.3.游戏角色时间
        sdkKeyInfo.setGameonlinetime(GameDataManager.getInstance().getRoleOnlineTime()+"");
        // 5.4.游戏首次安装时间
        sdkKeyInfo.setInstalltime(com.q1.common.util.StringUtil.timeStampDate(AppUtils.getPackageFirstInstallTime()));
        // 5.5.CPU核心
        sdkKeyInfo.setCpuCore(DeviceHelper.getCpuCores() + "");
        // 5.6.CPU使用率
        sdkKeyInfo.setCpuUsage("");
        // 5.7.陀螺仪运动
        sdkKeyInfo.setGyroscopeMotion("");
        // 5.8.网络连接类型
        String netMode = NetworkUtil.getNetMode(activity);
        sdkKeyInfo.setNetconnName(netMode);
        // 5.9.设备厂商型号
        sdkKeyInfo.setDeviceModel(AppParameter.getPhoneBrand() + "\t" + AppParameter.getPhoneModel() + "\t\tAndroid" + AppParameter.getVersionRelease());

        // With no main Activity, fields 5.10 to 5.18 stay unset, while 5.1 to 5.9 are still
        // filled.
        if (activity != null) {
            // 5.10.SD卡内存总量
            sdkKeyInfo.setRam(DeviceHelper.getSdCardMemoryTotal(activity));
            // 5.11.SD卡可用内存
            sdkKeyInfo.setFreeRam(DeviceHelper.getSdCardMemoryAvailable(activity));
            // 5.12.屏幕分辨率
            sdkKeyInfo.setScreenResolution(DeviceHelper.getScreenResolution(activity));
            // 5.13.屏幕方向
            sdkKeyInfo.setScreenOrientation(DeviceHelper.getScreenOrientation(activity));
            // 5.14.电池剩余容量
            sdkKeyInfo.setBatteryLevel(DeviceHelper.getProperty(activity));
            // 5.15.应用更新日期
            sdkKeyInfo.setAppUpdateDate(DeviceHelper.getPackageLaseInstallTime(activity));
            // 5.16.状态栏高度
            sdkKeyInfo.setStatusBarHeight(DeviceHelper.getStatusBarHeight(activity));
            // 5.17.虚拟按键栏高度
            sdkKeyInfo.setNavigationBarHeight(DeviceHelper.getNavigationBarHeight(activity));
            // 5.18.UA
            sdkKeyInfo.setUa(DeviceHelper.getDefaultUserAgent(activity));
        }

        return sdkKeyInfo;
    }

    /**
     * 获取config信息
     */
    private static SdkKeyInfo getConfigInfo() {
        SdkKeyInfo sdkKeyInfo = new SdkKeyInfo();
        // The config comes from the repository that CacheFactory supplies, not from a fresh
        // network request.
        ConfigRepository configRepository = CacheFactory.obtainRepository(ConfigRepository.class);
        ConfigEntity configEntity = configRepository.getConfigInfo();
        // When no config is cached, name and id stay unset and the returned record is otherwise
        // empty.
        if (configEntity != null) {
            // 6.1 环境名称
            sdkKeyInfo.setName(configEntity.getResult().getName());
            // 6.2 配置ID
            sdkKeyInfo.setId(configEntity.getResult().getId());
        }

        return sdkKeyInfo;
    }

    /**
     * 获取developerConfig信息
     */
    private static SdkKeyInfo getDevConfigInfo() {
        SdkKeyInfo sdkKeyInfo = new SdkKeyInfo();
        DeveloperConfigRepository configRepository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        // With no cached developer config, these fields stay unset. When it exists, its result and
        // its custom params map must exist. Each listed value must be a String or absent, or the
        // cast throws ClassCastException.
        DeveloperConfigEntity developerConfigEntity = configRepository.getConfigInfo();
        if (developerConfigEntity == null) {
            // Returning early keeps the developer-config fields unset rather than failing.
            return sdkKeyInfo;
        }

        // 7.1 当前助手下载SDK配置
        sdkKeyInfo.setQ1helperSdkConfigPath((String) developerConfigEntity.getResult().getCustomParamsMap().get("q1helperSdkConfigPath"));
        // 7.2 当前助手访问地址
        sdkKeyInfo.setQ1helperAccessPath((String) developerConfigEntity.getResult().getCustomParamsMap().get("q1helperAccessPath"));
        // 7.3 当前sdk配置重试code
        sdkKeyInfo.setRetryCode((String) developerConfigEntity.getResult().getCustomParamsMap().get("retryCode"));
        // 7.4 Twitter V2 地址
        sdkKeyInfo.setTwitterV2URL((String) developerConfigEntity.getResult().getCustomParamsMap().get("twitterV2URL"));
        // 7.5 Twitter V2 开关
        sdkKeyInfo.setTwitterV2CONTROL((String) developerConfigEntity.getResult().getCustomParamsMap().get("twitterV2CONTROL"));

        return sdkKeyInfo;
    }


    /**
     * 转化为json对象
     */
    public static JSONObject dataToJson(Object object) {
        try {
            // The object is serialized to a JSON string with GsonUtils and then parsed into an
            // org.json object, so field names follow Gson's naming for the entity.
            return new JSONObject(GsonUtils.toJson(object));
        } catch (JSONException e) {
            LogUtils.w("dataToJson() 数据解析转化异常");
            e.printStackTrace();
        }
        // A null return reaches every public getSdk*Info method that returns an object, so callers
        // must handle null.
        return null;
    }

    /**
     * 转化为jsonarray对象
     */
    public static JSONArray dataToJsonArray(Object object) {
        try {
            // The top-level Gson output must be a JSON array, as it is for the List passed by
            // getSdkKeyInfo. Anything else makes JSONArray throw, and the method returns null.
            return new JSONArray(GsonUtils.toJson(object));
        } catch (JSONException e) {
            LogUtils.w("dataToJsonArray() 数据解析转化异常");
            e.printStackTrace();
        }
        return null;
    }
}
