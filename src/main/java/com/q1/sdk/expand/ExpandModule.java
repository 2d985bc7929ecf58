package com.q1.sdk.expand;

import com.q1.sdk.expand.server.ExpandFunSDKModule;

/**
 * The expand module registered at "/expand/Server": the platforms of ExpandPlatformManager get the
 * lifecycle, and fundPlatformExt hands them out (BC_UPLOAD as BcUploadExtra, GOOGLE as GoogleExtra).
 */
public class ExpandModule extends ExpandFunSDKModule<ExpandPlatform, ExpandPlatformManager> {

    @Override
    public void init() {
    }

    @Override
    public ExpandPlatformManager createPlatformManager() {
        return new ExpandPlatformManager();
    }
}
