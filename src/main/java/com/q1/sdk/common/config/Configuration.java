package com.q1.sdk.common.config;

/**
 * The SDK's current setup as the game can read it: version, channel, environment and address mode.
 */
public class Configuration {
    private String sdkVersion;
    private int channelType;
    private int environment;
    private boolean debug;
    private boolean evade;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getEnvironment() {
        return environment;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEvade() {
        return evade;
    }

    public static class Factory {

        /**
         * A snapshot of the current CommonConfig and AppParameter values.
         */
        public static Configuration factory() {
            Configuration configuration = new Configuration();
            configuration.sdkVersion = AppParameter.getVersion();
            configuration.channelType = CommonConfig.getChannelType();
            configuration.environment = CommonConfig.getEnvironment();
            configuration.debug = CommonConfig.isDebug();
            configuration.evade = CommonConfig.isEvade();
            return configuration;
        }
    }
}
