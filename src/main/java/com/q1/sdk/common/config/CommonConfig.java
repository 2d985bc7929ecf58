/*
 * Keeps SDK-wide configuration partly in static fields and partly in one built instance.
 * Environment, evade flag, channel type and function configs are static. The builder writes
 * channel type and its function map into those statics as soon as build() runs. Only
 * force-binding, toast and log level live on the returned instance. BuilderConfig must then
 * register that instance before findFun can be used.
 */
package com.q1.sdk.common.config;

import android.util.SparseArray;

import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.error.init.RestartHelper;

/**
 * @Description: 公共配置信息
 */
public class CommonConfig {

    public static final int ENVIRONMENT_EA = 0;
    public static final int ENVIRONMENT_REVIEW = 1;
    public static final int ENVIRONMENT_DEBUG = 2;
    /**
     * Starts at 0, which is ENVIRONMENT_EA; setEnvironment stores any int without a range check.
     */
    private static int ENVIRONMENT;
    private static boolean isEvade = true;

    /**
     * Public and mutable; each of openDebug, closeDebug and openReview sets it to false, and no
     * shown code sets it back to true.
     */
    public static boolean isQ1Environment = true;

    private static int channelType = ChannelType.CHANNEL_DEFAULT.getChanelCode();

    /**
     * Keyed by function code; build() replaces the whole map, so a second build drops entries from
     * the first.
     */
    private static SparseArray<FunctionConfig> functionConfigs = new SparseArray<>();

    private static CommonConfig commonConfig;

    private boolean canForceBinding = false;
    private boolean needShowToast = true;
    private int logLevel = 1;

    private CommonConfig() {

    }

    public static SparseArray<FunctionConfig> getFunctionConfigs() {
        return functionConfigs;
    }

    public static int getEnvironment() {
        return ENVIRONMENT;
    }

    public static void setEnvironment(int environment) {
        ENVIRONMENT = environment;
    }

    /**
     * Compares with the literal 2, the same value as ENVIRONMENT_DEBUG.
     */
    public static boolean isDebug() {
        return ENVIRONMENT == 2;
    }

    public static boolean isReview() {
        return ENVIRONMENT == ENVIRONMENT_REVIEW;
    }

    public static boolean isEvade() {
        return isEvade;
    }

    public static void setEvade(boolean evade) {
        isEvade = evade;
    }

    public static void openDebug(){
        isQ1Environment = false;
        ENVIRONMENT = ENVIRONMENT_DEBUG;
    }

    /**
     * Switches to ENVIRONMENT_EA, not to the previous environment, so calling it after openReview
     * also leaves review mode.
     */
    public static void closeDebug(){
        isQ1Environment = false;
        ENVIRONMENT = ENVIRONMENT_EA;
    }

    public static void openReview(){
        isQ1Environment = false;
        ENVIRONMENT = ENVIRONMENT_REVIEW;
    }

    /**
     * Hands the config to RestartHelper before publishing it; a later call replaces both the saved
     * and the published instance.
     */
    public static void BuilderConfig(CommonConfig config) {
        // 重新启动App所用
        RestartHelper.getInstance().saveCommonConfig(config);
        commonConfig = config;
    }

    public static CommonConfig getCommonConfig() {
        return commonConfig;
    }

    /**
     * Static, since it returns the shared static value: callers use both CommonConfig.getChannelType()
     * and getCommonConfig().getChannelType(), and the latter must not need a built config.
     */
    public static int getChannelType() {
        return channelType;
    }

    public static void setChannelType(int channelType) {
        CommonConfig.channelType = channelType;
    }

    public boolean isCanForceBinding() {
        return canForceBinding;
    }

    public boolean isNeedShowToast() {
        return needShowToast;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Throws while BuilderConfig has not been called, even though build() has already filled
     * functionConfigs; returns null when no config exists for the code.
     */
    public static FunctionConfig findFun(FunctionConstants functionConstants) {
        if (commonConfig == null) {
            throw new CommonError("没有初始化 配置信息", CommonErrorMessage.INIT_ERROR);
        }
        return functionConfigs.get(functionConstants.getFunctionCode());
    }

    public static final class CommonConfigBuilder {
        /**
         * This same map object becomes the static functionConfigs in build(), so addFunctionConfig
         * after build() changes the live map.
         */
        private final SparseArray<FunctionConfig> functionConfigs = new SparseArray<>();
        private boolean canForceBinding;
        /**
         * Defaults to false here although the instance field defaults to true, so a built config
         * shows no toast unless needShowToast(true) is called.
         */
        private boolean needShowToast;

        private int channelType;
        /**
         * Defaults to 0 here, while a CommonConfig field starts at 1, so an unset builder yields
         * log level 0.
         */
        private int logLevel;

        public CommonConfigBuilder addFunctionConfig(FunctionConstants functionConstants, FunctionConfig functionConfig) {

            functionConfigs.put(functionConstants.getFunctionCode(), functionConfig);
            return this;
        }

        public CommonConfigBuilder canForceBinding(boolean canForceBinding) {
            this.canForceBinding = canForceBinding;
            return this;
        }

        public CommonConfigBuilder needShowToast(boolean needShowToast) {
            this.needShowToast = needShowToast;
            return this;
        }

        public CommonConfigBuilder channelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        public CommonConfigBuilder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public CommonConfig build() {
            CommonConfig commonConfig = new CommonConfig();

            // When the builder's value equals the default channel code, the static channel type
            // keeps whatever it held, such as a value from setChannelType.
            if (channelType != ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
                CommonConfig.channelType = channelType;
            }
            CommonConfig.functionConfigs = functionConfigs;

            commonConfig.canForceBinding = canForceBinding;
            commonConfig.needShowToast = needShowToast;
            commonConfig.logLevel = logLevel;

            return commonConfig;
        }
    }
}
