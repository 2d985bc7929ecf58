package com.q1.common.reporter;

/**
 * Where an event is reported; each target has one strategy.
 */
public enum ReportTarget {
    /**
     * BC log server, start log.
     */
    BC_START(Platform.BC),
    /**
     * BC log server, user/action log.
     */
    BC_USER(Platform.BC),
    /**
     * ThinkingData project of the SDK.
     */
    THINKING_SDK(Platform.THINKING),
    /**
     * ThinkingData project of the game.
     */
    THINKING_GAME(Platform.THINKING);

    private final Platform platform;

    ReportTarget(Platform platform) {
        this.platform = platform;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * The platforms an interceptor can be limited to.
     */
    public enum Platform {
        /**
         * Every request.
         */
        ALL,
        /**
         * Requests with a BC target.
         */
        BC,
        /**
         * Requests with a ThinkingData target.
         */
        THINKING
    }
}
