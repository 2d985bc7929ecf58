/*
 * First initialization stage, run after UtilsInitializer. It stamps the init start time used later
 * for the duration report and applies the environment from metadata. It initializes MMKV, the
 * cache, Q1 developer config, resource translation and analytics, and enables module debug. It
 * then picks domain-switch mode from asset files, throwing CommonError when neither router file
 * has content.
 */
package com.q1.sdk.business.init;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.tencent.mmkv.MMKV;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.net.AnalyzeEvade;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.DeveloperConfigRepository;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.analytics.SensorsDataAPI;
import com.q1.sdk.report.utils.InitCoreReportHelper;

import java.util.Collections;
import java.util.List;

/**
 * SDK基础初始化
 */
public class SDKInitializer extends Q1Object.Q1InitObject implements Initializer<String> {
    private final static String TAG = "SDKInitializer";

    @Override
    public String create(Context context) {
        // Local start time used only for the cost logged at the end of create.
        long start = System.currentTimeMillis();

        // BusinessInitializer subtracts this from its end tag to report the SDK init duration.
        InitCoreReportHelper.sharedInstance().sdkInitStartTimeTag = System.currentTimeMillis();
        SDKInitTimeManager.setApplicationStartTime(System.currentTimeMillis());

        initSDKEnvironment();

        //初始化mmkv
        MMKV.initialize(context);
        //cache
        Q1CacheUtils.init(context);
        // 初始化q1配置
        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setQ1Config();

        ResTransManager.getInstance().init();

        // Requires the context to be the Application.
        SensorsDataAPI.init((Application) context);

        // 打开模块调试
        QModuleApi.openDebug();

        // 检测域名切换必要接口地址
        checkEvade(context);

        long end = System.currentTimeMillis();
        SDKLogger.d("SDKInitializer  cost :" + (end - start));

        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Makes UtilsInitializer run before this one.
        return Collections.singletonList(UtilsInitializer.class);
    }

    /**
     * 初始化SDK环境变量
     */
    private void initSDKEnvironment() {
        // The metadata environment is read on every run but applied only when isQ1Environment is
        // set.
        int environment = MetaUtils.environment();
        // q1环境
        if (CommonConfig.isQ1Environment) {
            CommonConfig.setEnvironment(environment);
        }
    }

    /**
     * 检测域名切换
     *
     * @param context {@link Context}
     */
    private void checkEvade(Context context) {
        long start = System.currentTimeMillis();
        // 默认节点配置
        String nodeAssets = AssetsUtils.readAssets(context, "api_router_def.json");

        // 域名切换节点配置
        String nodeDef = AssetsUtils.readAssets(context, "api_router.json");

        // 使用域名切换
        if (!TextUtils.isEmpty(nodeDef)) {
            // api_router.json wins: with both files present evade mode is on, and with only
            // api_router_def.json it is off.
            CommonConfig.setEvade(true);
        } else if (!TextUtils.isEmpty(nodeAssets)) {
            CommonConfig.setEvade(false);
        } else {
            // 没有接口地址配置
            throw new CommonError("not url config json", CommonErrorMessage.INIT_ERROR);
        }

        // Runs after the evade flag is set in either branch; the throw above means it is never
        // reached without a router config.
        AnalyzeEvade.getInstance().init();

        long cost = System.currentTimeMillis() - start;
        SDKLogger.d("checkEvade  cost :" + cost);
    }
}
