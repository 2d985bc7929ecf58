package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * A function module that hands out its platforms' extension interfaces.
 */
public interface FunModule {

    /**
     * The platform's object, for the caller to cast to that platform's extension interface; null
     * when the platform is not in the build.
     */
    <G extends DynamicApi> G fundPlatformExt(PlatformConstants code);
}
