/*
 * Loads an API routing description from a JSON file in the app's assets. It copies the file's host
 * addresses, endpoint paths and request parameter names into static fields of Router, Router.Cmd
 * and RequestKeys, and later requests read them from there. init picks one of two asset files
 * based on CommonConfig.isEvade(): the default file fills the per-environment host fields, while
 * the other sets a single Router.HOST plus the account-cancel links. Both paths then set endpoint
 * paths and key names, and store a two-label domain in shared preferences under "q1_domain". init
 * must run before those static fields are read, and calling it again simply reassigns them.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.ApiRouterEntity;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 功能描述：解析API接口data
 */
public class AnalyzeEvade {

    /**
     * Returns the one instance held by the nested holder class, which the JVM builds the first
     * time the holder is touched.
     */
    public static AnalyzeEvade getInstance() {
        return AnalyzeEvadeHandler.ANALYZE_EVADE;
    }

    /**
     * Private so that getInstance is the only way to reach an instance.
     */
    private AnalyzeEvade() {
    }

    /**
     * 获取data并解析
     */
    public void init() {
        // This flag alone decides which asset file is read and which host fields get filled.
        if (CommonConfig.isEvade()) {
            initEvade();
        } else {
            initDef();
        }
    }

    private void initDef() {
        String data = AssetsUtils.readAssets(Q1ContextWrapper.getContext(), "api_router_def.json");
        // A missing or empty asset stops startup with an Error, not an Exception, so ordinary
        // catch (Exception) blocks around init will not absorb it.
        if (TextUtils.isEmpty(data)) {
            throw new Error("Please copy api_router_def.json to assets file");
        } else {
            ApiRouterEntity def = new Gson().fromJson(data, ApiRouterEntity.class);
            // When parsing yields null, no static field is touched and no domain is saved, so
            // earlier values remain.
            if (def != null) {
                parseHost(def);
                parseApi(def);
                parseKey(def);
                // In this mode the stored domain is derived from the EA v2 host, which must
                // already be non-null here.
                saveDomain(def.getList().getHost_v2_ea());
            }
        }
    }

    private void initEvade() {
        String evade_data = AssetsUtils.readAssets(Q1ContextWrapper.getContext(), "api_router.json");
        if (TextUtils.isEmpty(evade_data)) {
            throw new Error("SDK API Router not find,please check project/module/src/assets/api_router.json is exist?");
        } else {
            ApiRouterEntity base = GsonUtils.toBean(evade_data, ApiRouterEntity.class);
            // Same sequence as the default path, except hosts come from parseEvadeHost and the
            // stored domain comes from the list's domain entry.
            if (base != null) {
                parseEvadeHost(base);
                parseApi(base);
                parseKey(base);
                saveDomain(base.getList().getDomain());
            }
        }
    }

    /**
     * 保存域名信息
     */
    private void saveDomain(String host) {
        // Only values with an http or https scheme are parsed as URLs to pull out the host part;
        // bare host names go straight to the split. The argument must not be null, since
        // startsWith is called on it.
        if (host.startsWith("http://") || host.startsWith("https://")) {
            try {
                URL url = new URL(host);
                host = url.getHost();
            } catch (MalformedURLException e) {
                // On a malformed URL the stack trace is printed and the whole original string,
                // scheme included, is split below.
                e.printStackTrace();
            }
        }
        String[] spilt = host.split("\\.");
        String domain = spilt.length >= 2 ? spilt[spilt.length - 2] + "." + spilt[spilt.length - 1] : "vendor.example";
        Q1CacheUtils.setSPreferencesData("q1_domain", domain);
    }


    /**
     * 解析API接口域名
     */
    private void parseHost(ApiRouterEntity base) {
        // Each service gets its debug, review and EA hosts copied unchanged into Router; some
        // services here only have debug and EA values.
        Router.HOST_REGISTER_DEBUG = base.getList().getHost_register_debug();
        Router.HOST_REGISTER_EA = base.getList().getHost_register_ea();
        Router.HOST_APPDATA_DEBUG = base.getList().getHost_appdata_debug();
        Router.HOST_APPDATA_REVIEW = base.getList().getHost_appdata_review();
        Router.HOST_APPDATA_EA = base.getList().getHost_appdata_ea();
        Router.HOST_ORDER_DEBUG = base.getList().getHost_order_debug();
        Router.HOST_ORDER_REVIEW = base.getList().getHost_order_review();
        Router.HOST_ORDER_EA = base.getList().getHost_order_ea();
        Router.HOST_APPPAYCONFIRM_DEBUG = base.getList().getHost_apppayconfirm_debug();
        Router.HOST_APPPAYCONFIRM_REVIEW = base.getList().getHost_apppayconfirm_review();
        Router.HOST_APPPAYCONFIRM_EA = base.getList().getHost_apppayconfirm_ea();
        Router.HOST_PAYCONFIRM_DEBUG = base.getList().getHost_payconfirm_debug();
        Router.HOST_PAYCONFIRM_REVIEW = base.getList().getHost_payconfirm_review();
        Router.HOST_PAYCONFIRM_EA = base.getList().getHost_payconfirm_ea();
        Router.HOST_V2_DEBUG = base.getList().getHost_v2_debug();
        Router.HOST_V2_REVIEW = base.getList().getHost_v2_review();
        Router.HOST_V2_EA = base.getList().getHost_v2_ea();
        Router.ACCOUNT_CANCEL_LINK_DEBUG = base.getList().getAccount_cancel_link_debug();
        Router.ACCOUNT_CANCEL_LINK_REVIEW = base.getList().getAccount_cancel_link_review();
        Router.ACCOUNT_CANCEL_LINK_EA = base.getList().getAccount_cancel_link_ea();
        Router.HOST_IMAGE_DEBUG = base.getList().getHost_image_debug();
        Router.HOST_IMAGE_EA = base.getList().getHost_image_ea();
        Router.HOST_SDKAPI_DEBUG = base.getList().getHost_sdkapi_debug();
        Router.HOST_SDKAPI_EA = base.getList().getHost_sdkapi_ea();
    }

    private void parseEvadeHost(ApiRouterEntity base) {
        // Only one host is set in this mode, plus the three account-cancel links; the per-service
        // host fields that parseHost fills are left as they were.
        Router.HOST = base.getList().getDomain();
        Router.ACCOUNT_CANCEL_LINK_DEBUG = base.getList().getAccount_cancel_link_debug();
        Router.ACCOUNT_CANCEL_LINK_REVIEW = base.getList().getAccount_cancel_link_review();
        Router.ACCOUNT_CANCEL_LINK_EA = base.getList().getAccount_cancel_link_ea();
    }

    /**
     * 解析请求参数key
     */
    private void parseKey(ApiRouterEntity base) {
        // keys must be non-null, since every getter below is called on it directly.
        ApiRouterEntity.KeysBean keys = base.getKeys();
        RequestKeys.ActorID = keys.getActorid();
        RequestKeys.SESSION = keys.getSession();
        RequestKeys.IS_EMULATOR = keys.getIsemulator();
        RequestKeys.RSID = keys.getRsid();
        RequestKeys.sdkver = keys.getSdkver();
        RequestKeys.APPID_REPORT_KEY = keys.getAppid();
        RequestKeys.accessToken = keys.getAccesstoken();
        RequestKeys.UUID = keys.getUuid();
        RequestKeys.SIGN = keys.getSign();
        RequestKeys.Action = keys.getAction();
        RequestKeys.LoginTime = keys.getLogintime();
        RequestKeys.startNum = keys.getStartnum();
        // VERSION and version both read getVersion, and VER and SDK_VERSION both read getVer, so
        // each pair holds the same value after this method.
        RequestKeys.VERSION = keys.getVersion();
        RequestKeys.ENCRYPTFLAG = keys.getEncryptflag();
        RequestKeys.ActorLevel = keys.getActorlevel();
        RequestKeys.StartTime = keys.getStarttime();
        RequestKeys.ActorName = keys.getActorname();
        RequestKeys.CLIENTTYPE = keys.getClienttype();
        RequestKeys.token = keys.getToken();
        RequestKeys.PID = keys.getPid();
        RequestKeys.OS = keys.getOs();
        RequestKeys.USER_NAME = keys.getUsername();
        RequestKeys.ServerID = keys.getServerid();
        RequestKeys.MOD = keys.getMod();
        RequestKeys.VER = keys.getVer();
        RequestKeys.User = keys.getUser();
        RequestKeys.MAC = keys.getMac();
        RequestKeys.RADID = keys.getRadid();
        RequestKeys.PWD = keys.getPassword();
        RequestKeys.refreshToken = keys.getRefreshtoken();
        RequestKeys.TIMESTAMP = keys.getTimestamp();
        RequestKeys.Location = keys.getLocation();
        RequestKeys.ConnType = keys.getConntype();
        RequestKeys.imei1 = keys.getImei1();
        RequestKeys.loginToken = keys.getLogintoken();
        RequestKeys.userType = keys.getUsertype();
        RequestKeys.openID = keys.getOpenid();
        RequestKeys.ext = keys.getExt();
        RequestKeys.APP_ID = keys.getGameid();
        RequestKeys.Isreplace = keys.getIsreplace();
        RequestKeys.fromRSID = keys.getFormrsid();
        RequestKeys.formAdID = keys.getFormadid();
        RequestKeys.openAppId = keys.getOpenappid();
        RequestKeys.version = keys.getVersion();
        RequestKeys.SDK_VERSION = keys.getVer();
        RequestKeys.languageEnum = keys.getLanguageenum();
        RequestKeys.sdkType = keys.getSdktype();
    }

    /**
     * 解析ApiCmd数据并赋值
     */
    private void parseApi(ApiRouterEntity base) {
        // Each Router.Cmd constant receives its path from the matching list entry, so these
        // constants carry mutable shared state whose paths are set only once init has run.
        Router.Cmd.LOG_START.setPath(base.getList().getData_start());
        Router.Cmd.LOG_LOGIN.setPath(base.getList().getData_login());
        Router.Cmd.LOG_START_V2.setPath(base.getList().getData_start_v2());
        Router.Cmd.LOG_LOGIN_V2.setPath(base.getList().getData_login_v2());
        Router.Cmd.OrderAddUrl.setPath(base.getList().getOrder_add());
        Router.Cmd.GoogleOrderConfirm.setPath(base.getList().getGpay_confirm_v2());
        Router.Cmd.GooglePointsConfirm.setPath(base.getList().getGpay_exchange());
        Router.Cmd.GooglePointsObtain.setPath(base.getList().getGpay_exchange_status());
        Router.Cmd.OneStoreOrderConfirm.setPath(base.getList().getOnestore_pay());
        Router.Cmd.AmazonOrderConfirm.setPath(base.getList().getAws_pay());
        Router.Cmd.HuaWeiOrderConfirm.setPath(base.getList().getHw_pay());
        Router.Cmd.SERVER_TIME.setPath(base.getList().getAccounts_date());
        Router.Cmd.APP_SETTING.setPath(base.getList().getAppsetting_configv2());
        Router.Cmd.APPSETTING_DEVELOPER.setPath(base.getList().getAppsetting_developer());
        Router.Cmd.REFRESH_TOKEN.setPath(base.getList().getRefresh());
        Router.Cmd.GUEST_LOGIN.setPath(base.getList().getAccounts_guestlogin());
        Router.Cmd.THIRD_LOGIN.setPath(base.getList().getAccounts_thirdlogin());
        Router.Cmd.TEXT_CONFIG.setPath(base.getList().getAppsetting_language());
        Router.Cmd.USER_BIND.setPath(base.getList().getAccounts_userbind());
        Router.Cmd.USER_DELETE.setPath(base.getList().getAccounts_userdelete());
    }

    /**
     * Class initialisation runs once under the JVM's own locking, so the instance is created on
     * first use of getInstance and reused afterwards.
     */
    private static final class AnalyzeEvadeHandler {
        private static final AnalyzeEvade ANALYZE_EVADE = new AnalyzeEvade();
    }
}
