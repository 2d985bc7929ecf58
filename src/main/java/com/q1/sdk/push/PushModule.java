package com.q1.sdk.push;

import com.q1.sdk.push.server.PushFunSDKModule;

/**
 * The push module registered at "/push/Server": the lifecycle goes to the platforms of
 * PushPlatformManager, and each platform is reached through fundPlatformExt.
 */
public class PushModule extends PushFunSDKModule<PushPlatform, PushPlatformManager> {

    // Left empty: all setup is in the platform manager returned by createPlatformManager.
    @Override
    public void init() {
    }

    @Override
    public PushPlatformManager createPlatformManager() {
        return PushPlatformManager.getInstance();
    }
}
