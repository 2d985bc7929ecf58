/*
 * Gives typed, read-only access to the router JSON after deserialization: the outer object holds
 * ListBean for host and path strings and KeysBean for parameter names. None of the classes has a
 * setter, so every value comes from deserialization or from a field initializer. When the file
 * lacks the "list" or "keys" object, the matching getter returns null, so callers must check
 * before reading a bean.
 */
package com.q1.sdk.common.data;

import com.q1.sdk.common.net.Router;

/**
 * The router asset (assets/api_router_def.json, or api_router.json in evade mode): "list" holds
 * the hosts and paths, "keys" the request parameter names. JSON names are the field names.
 */
public class ApiRouterEntity {

    /**
     * Null when the JSON has no "list" object; an empty "list" object still yields a ListBean
     * whose fields are null apart from the four host fields that have initializers.
     */
    private ListBean list;
    /**
     * Null when the JSON has no "keys" object; a missing key inside it leaves only that field
     * null.
     */
    private KeysBean keys;

    /**
     * Returns the stored bean itself, so every call gives the same instance.
     */
    public ListBean getList() {
        return list;
    }

    public KeysBean getKeys() {
        return keys;
    }

    /**
     * One string per key of "list": a JSON key that has no field here is ignored, and a field that
     * the JSON lacks keeps its initial value. The implicit no-arg constructor is what lets Gson
     * run the host initializers below.
     */
    public static class ListBean {
        /**
         * The cancel links come as three separate fields with the suffixes _debug, _ea and
         * _review; none of them falls back to another.
         */
        private String account_cancel_link_debug;
        private String account_cancel_link_ea;
        private String account_cancel_link_review;
        /**
         * Each accounts_ entry is its own key with no default, so an absent key leaves its getter
         * returning null.
         */
        private String accounts_date;
        private String accounts_guestlogin;
        private String accounts_thirdlogin;
        private String accounts_userbind;
        private String accounts_userdelete;
        private String appsetting_configv2;
        private String appsetting_developer;
        private String appsetting_language;
        /**
         * aws_pay, hw_pay and onestore_pay sit apart in the alphabetical order; all three are
         * plain strings with no default.
         */
        private String aws_pay;
        /**
         * data_login and data_start each have a _v2 twin that is read as a separate key, so
         * filling one member of a pair leaves the other null.
         */
        private String data_login;
        private String data_login_v2;
        private String data_start;
        private String data_start_v2;
        /**
         * domain has no suffixed variants and no default, unlike the host_ entries that carry one.
         */
        private String domain;
        private String gpay_confirm_v2;
        private String gpay_exchange;
        private String gpay_exchange_status;
        /**
         * Most host_ entries come in _debug, _ea and _review variants, but host_register below has
         * only _debug and _ea, so no review value can be read for it.
         */
        private String host_appdata_debug;
        private String host_appdata_ea;
        private String host_appdata_review;
        private String host_apppayconfirm_debug;
        private String host_apppayconfirm_ea;
        private String host_apppayconfirm_review;
        private String host_order_debug;
        private String host_order_ea;
        private String host_order_review;
        private String host_payconfirm_debug;
        private String host_payconfirm_ea;
        private String host_payconfirm_review;
        private String host_register_debug;
        private String host_register_ea;
        private String host_v2_debug;
        private String host_v2_ea;
        private String host_v2_review;
        private String hw_pay;
        // Absent from the file, these keep Router's built-in hosts (Gson keeps field initial values).
        private String host_image_debug = Router.HOST_IMAGE_DEBUG;
        /**
         * Like host_image_debug above, these three keep Router's constants when the JSON omits
         * them; an explicit null in the JSON still overwrites the constant with null under Gson.
         */
        private String host_image_ea = Router.HOST_IMAGE_EA;
        private String host_sdkapi_debug = Router.HOST_SDKAPI_DEBUG;
        private String host_sdkapi_ea = Router.HOST_SDKAPI_EA;
        /**
         * order_add and refresh have no default and return null when absent.
         */
        private String onestore_pay;
        private String order_add;
        private String refresh;

        /**
         * This getter and the two after it each return one variant; nothing here chooses between
         * them.
         */
        public String getAccount_cancel_link_debug() {
            return account_cancel_link_debug;
        }

        public String getAccount_cancel_link_ea() {
            return account_cancel_link_ea;
        }

        public String getAccount_cancel_link_review() {
            return account_cancel_link_review;
        }

        /**
         * Null unless the "list" object names accounts_date.
         */
        public String getAccounts_date() {
            return accounts_date;
        }

        public String getAccounts_guestlogin() {
            return accounts_guestlogin;
        }

        public String getAccounts_thirdlogin() {
            return accounts_thirdlogin;
        }

        public String getAccounts_userbind() {
            return accounts_userbind;
        }

        public String getAccounts_userdelete() {
            return accounts_userdelete;
        }

        public String getAppsetting_configv2() {
            return appsetting_configv2;
        }

        public String getAppsetting_developer() {
            return appsetting_developer;
        }

        public String getAppsetting_language() {
            return appsetting_language;
        }

        /**
         * Returns the raw string as read, with no trimming or check of its form.
         */
        public String getAws_pay() {
            return aws_pay;
        }

        /**
         * Returns only the first of the data_login pair; the _v2 value is read through its own
         * getter.
         */
        public String getData_login() {
            return data_login;
        }

        public String getData_login_v2() {
            return data_login_v2;
        }

        public String getData_start() {
            return data_start;
        }

        public String getData_start_v2() {
            return data_start_v2;
        }

        /**
         * Null when absent, since domain has no built-in fallback.
         */
        public String getDomain() {
            return domain;
        }

        /**
         * Null when absent; gpay_exchange and gpay_exchange_status after it are independent keys.
         */
        public String getGpay_confirm_v2() {
            return gpay_confirm_v2;
        }

        public String getGpay_exchange() {
            return gpay_exchange;
        }

        public String getGpay_exchange_status() {
            return gpay_exchange_status;
        }

        /**
         * The appdata host for the _debug suffix; the _ea and _review hosts follow as separate
         * getters.
         */
        public String getHost_appdata_debug() {
            return host_appdata_debug;
        }

        public String getHost_appdata_ea() {
            return host_appdata_ea;
        }

        public String getHost_appdata_review() {
            return host_appdata_review;
        }

        public String getHost_apppayconfirm_debug() {
            return host_apppayconfirm_debug;
        }

        public String getHost_apppayconfirm_ea() {
            return host_apppayconfirm_ea;
        }

        public String getHost_apppayconfirm_review() {
            return host_apppayconfirm_review;
        }

        /**
         * The order host variants, like the payconfirm and apppayconfirm ones, return null when
         * absent.
         */
        public String getHost_order_debug() {
            return host_order_debug;
        }

        public String getHost_order_ea() {
            return host_order_ea;
        }

        public String getHost_order_review() {
            return host_order_review;
        }

        public String getHost_payconfirm_debug() {
            return host_payconfirm_debug;
        }

        public String getHost_payconfirm_ea() {
            return host_payconfirm_ea;
        }

        public String getHost_payconfirm_review() {
            return host_payconfirm_review;
        }

        /**
         * Only _debug and _ea exist for host_register, so there is no review getter for it.
         */
        public String getHost_register_debug() {
            return host_register_debug;
        }

        public String getHost_register_ea() {
            return host_register_ea;
        }

        /**
         * The v2 host variants carry no default, unlike the image and sdkapi hosts.
         */
        public String getHost_v2_debug() {
            return host_v2_debug;
        }

        public String getHost_v2_ea() {
            return host_v2_ea;
        }

        public String getHost_v2_review() {
            return host_v2_review;
        }

        /**
         * Null when absent; it is not derived from aws_pay or onestore_pay.
         */
        public String getHw_pay() {
            return hw_pay;
        }

        /**
         * Router's HOST_IMAGE_DEBUG unless the JSON sets another value or an explicit null.
         */
        public String getHost_image_debug() {
            return host_image_debug;
        }

        public String getHost_image_ea() {
            return host_image_ea;
        }

        /**
         * Router's HOST_SDKAPI_DEBUG unless the JSON sets another value or an explicit null.
         */
        public String getHost_sdkapi_debug() {
            return host_sdkapi_debug;
        }

        public String getHost_sdkapi_ea() {
            return host_sdkapi_ea;
        }

        /**
         * Null when absent, like the other pay entries.
         */
        public String getOnestore_pay() {
            return onestore_pay;
        }

        public String getOrder_add() {
            return order_add;
        }

        /**
         * The last ListBean getter; null when "list" lacks refresh.
         */
        public String getRefresh() {
            return refresh;
        }
    }

    /**
     * One string per key of "keys", matched to the lower-case field names exactly, so a JSON key
     * such as "actorId" would not fill actorid and would leave it null.
     */
    public static class KeysBean {
        private String accesstoken;
        private String action;
        private String actorid;
        private String actorlevel;
        private String actorname;
        private String appid;
        private String clienttype;
        private String conntype;
        private String encryptflag;
        private String ext;
        /**
         * formadid and formrsid are spelled as they stand, and a JSON key fills them only with
         * that exact spelling.
         */
        private String formadid;
        private String formrsid;
        /**
         * gameid and appid are separate keys, read independently of each other.
         */
        private String gameid;
        private String imei1;
        private String isemulator;
        private String isreplace;
        private String languageenum;
        private String location;
        private String logintime;
        private String logintoken;
        private String mac;
        private String mod;
        private String openappid;
        private String openid;
        private String os;
        /**
         * Like every field here, it holds only a parameter name, never the value that is sent
         * under it.
         */
        private String password;
        private String pid;
        private String radid;
        private String refreshtoken;
        private String rsid;
        private String sdktype;
        private String sdkver;
        private String serverid;
        private String session;
        private String sign;
        private String startnum;
        private String starttime;
        private String timestamp;
        private String token;
        private String user;
        private String username;
        private String usertype;
        private String uuid;
        /**
         * ver and version are distinct keys, so the JSON may give each its own name.
         */
        private String ver;
        private String version;

        /**
         * Null when "keys" omits accesstoken.
         */
        public String getAccesstoken() {
            return accesstoken;
        }

        public String getAction() {
            return action;
        }

        public String getActorid() {
            return actorid;
        }

        public String getActorlevel() {
            return actorlevel;
        }

        public String getActorname() {
            return actorname;
        }

        public String getAppid() {
            return appid;
        }

        public String getClienttype() {
            return clienttype;
        }

        public String getConntype() {
            return conntype;
        }

        /**
         * Returns the raw name as read, with no trimming or lower-casing.
         */
        public String getEncryptflag() {
            return encryptflag;
        }

        public String getExt() {
            return ext;
        }

        public String getFormadid() {
            return formadid;
        }

        public String getFormrsid() {
            return formrsid;
        }

        /**
         * Null when absent; it is not filled from appid.
         */
        public String getGameid() {
            return gameid;
        }

        public String getImei1() {
            return imei1;
        }

        public String getIsemulator() {
            return isemulator;
        }

        public String getIsreplace() {
            return isreplace;
        }

        public String getLanguageenum() {
            return languageenum;
        }

        public String getLocation() {
            return location;
        }

        public String getLogintime() {
            return logintime;
        }

        /**
         * Null unless the JSON gives logintoken.
         */
        public String getLogintoken() {
            return logintoken;
        }

        public String getMac() {
            return mac;
        }

        public String getMod() {
            return mod;
        }

        public String getOpenappid() {
            return openappid;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOs() {
            return os;
        }

        /**
         * Null unless the JSON gives password.
         */
        public String getPassword() {
            return password;
        }

        public String getPid() {
            return pid;
        }

        public String getRadid() {
            return radid;
        }

        public String getRefreshtoken() {
            return refreshtoken;
        }

        /**
         * Null when absent, as with every KeysBean getter.
         */
        public String getRsid() {
            return rsid;
        }

        public String getSdktype() {
            return sdktype;
        }

        public String getSdkver() {
            return sdkver;
        }

        public String getServerid() {
            return serverid;
        }

        /**
         * Null unless the JSON gives session.
         */
        public String getSession() {
            return session;
        }

        public String getSign() {
            return sign;
        }

        public String getStartnum() {
            return startnum;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTimestamp() {
            return timestamp;
        }

        /**
         * Null unless the JSON gives token; it is independent of accesstoken and logintoken.
         */
        public String getToken() {
            return token;
        }

        public String getUser() {
            return user;
        }

        public String getUsername() {
            return username;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Null unless the JSON gives ver; version is read separately.
         */
        public String getVer() {
            return ver;
        }

        public String getVersion() {
            // The last KeysBean getter; null when "keys" lacks version.
            return version;
        }
    }
}
