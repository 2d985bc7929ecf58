/*
 * Hands out the SDK's functional modules, each looked up by route string in the QModuleApi
 * registry and cast to its module interface. When a route has no registered module, the getter
 * reports it through ReportApi.moduleReport, calls CommonError.initError with the matching
 * function constant, and returns a new Empty implementation of that interface. The crash getter
 * skips both the report and the error call. Nothing is cached: every call queries the registry
 * again, so a missing module is reported each time it is requested. The single FunHandler instance
 * comes from a lazily loaded holder class.
 */
package com.q1.sdk.business;

import com.q1.sdk.ad.server.AdFunSDKModule;
import com.q1.sdk.ad.server.EmptyAdFunSDK;
import com.q1.sdk.cmp.server.CmpFunSDKModule;
import com.q1.sdk.cmp.server.EmptyCmpFunSDK;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.crash.server.CrashFunSDKModule;
import com.q1.sdk.crash.server.EmptyCrashFunSDK;
import com.q1.sdk.customer.server.CustomerSDKFunModule;
import com.q1.sdk.customer.server.EmptyCustomerSDK;
import com.q1.sdk.expand.server.EmptyExpandFunSDK;
import com.q1.sdk.expand.server.ExpandFunSDKModule;
import com.q1.sdk.login.server.EmptyLoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.push.server.EmptyPushFunSDK;
import com.q1.sdk.push.server.PushFunSDKModule;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.share.server.EmptyShareFunSDK;
import com.q1.sdk.share.server.ShareFunSDKModule;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;

class FunHandler {

    /**
     * Private so the holder class below supplies the only instance.
     */
    private FunHandler() {
    }

    /**
     * The JVM loads MyHandler, and so builds HANDLER, on the first call here, and class
     * initialization runs once, giving one shared instance.
     */
    static FunHandler getInstance() {
        return MyHandler.HANDLER;
    }

    LoginFunSDKModule getLoginSdk() {
        // The cast runs before the null check; a null result casts fine, but a registered module
        // of another type would throw ClassCastException here.
        LoginFunSDKModule module = (LoginFunSDKModule) QModuleApi.getModule("/login/Server");
        if (module == null) {
            // Reporting comes before CommonError.initError, so the missing module is reported
            // however that call ends.
            ReportApi.moduleReport(FunctionConstants.LOGIN);
            CommonError.initError(FunctionConstants.LOGIN);
            // A fresh Empty object is built on every call while the module stays missing.
            return new EmptyLoginFunSDK();
        }
        return module;
    }

    PayFunSDKModule getPaySdk() {
        PayFunSDKModule module = (PayFunSDKModule) QModuleApi.getModule("/pay/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.PAY);
            CommonError.initError(FunctionConstants.PAY);
            return new EmptyPayFunSDK();
        }
        return module;
    }

    UnitedSDKModule getUnitedSdk() {
        UnitedSDKModule module = (UnitedSDKModule) QModuleApi.getModule("/united/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.UNITED);
            CommonError.initError(FunctionConstants.UNITED);
            return new EmptyUnitedFunSDK();
        }
        return module;
    }

    CmpFunSDKModule getCmpSdk() {
        CmpFunSDKModule module = (CmpFunSDKModule) QModuleApi.getModule("/cmp/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.CMP);
            CommonError.initError(FunctionConstants.CMP);
            return new EmptyCmpFunSDK();
        }
        return module;
    }

    AdFunSDKModule getAdSdk() {
        // Here the lookup is kept as a plain QModule and cast only after the null check, which
        // gives the same result as the typed cast used by the login, pay, united, cmp, share,
        // window and crash getters.
        QModule module = QModuleApi.getModule("/ad/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.AD);
            CommonError.initError(FunctionConstants.AD);
            return new EmptyAdFunSDK();
        }
        return (AdFunSDKModule) module;
    }

    ExpandFunSDKModule getExpandSdk() {
        QModule module = QModuleApi.getModule("/expand/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.EXPAND);
            CommonError.initError(FunctionConstants.EXPAND);
            return new EmptyExpandFunSDK();
        }
        return (ExpandFunSDKModule) module;
    }

    PushFunSDKModule getPushSdk() {
        QModule module = QModuleApi.getModule("/push/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.PUSH);
            CommonError.initError(FunctionConstants.PUSH);
            return new EmptyPushFunSDK();
        }
        return (PushFunSDKModule) module;
    }

    CustomerSDKFunModule getCustomerSdk() {
        QModule module = QModuleApi.getModule("/customer/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.CUSTOMER);
            CommonError.initError(FunctionConstants.CUSTOMER);
            return new EmptyCustomerSDK();
        }
        return (CustomerSDKFunModule) module;
    }

    ShareFunSDKModule getShareSdk() {
        ShareFunSDKModule module = (ShareFunSDKModule) QModuleApi.getModule("/share/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.SHARE);
            CommonError.initError(FunctionConstants.SHARE);
            return new EmptyShareFunSDK();
        }
        return module;
    }

    WindowFunSDKModule getWindowSdk() {
        WindowFunSDKModule module = (WindowFunSDKModule) QModuleApi.getModule("/window/Server");
        if (module == null) {
            ReportApi.moduleReport(FunctionConstants.WINDOW);
            CommonError.initError(FunctionConstants.WINDOW);
            return new EmptyWindowFunSDK();
        }
        return module;
    }

    /**
     * The only getter that falls back silently, with no module report and no CommonError call.
     */
    CrashFunSDKModule getCrashSdk() {
        CrashFunSDKModule module = (CrashFunSDKModule) QModuleApi.getModule("/crash/Server");
        if (module == null) {
            return new EmptyCrashFunSDK();
        }
        return module;
    }

    /**
     * Holder for the lazy, once-only creation of the singleton.
     */
    private static final class MyHandler {
        private static final FunHandler HANDLER = new FunHandler();
    }
}
