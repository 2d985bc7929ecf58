package com.q1.sdk.push;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * Base of the push platforms (loaded by PushPlatformManager). The push module hands a platform out
 * through fundPlatformExt, where callers cast it to the platform's extension (e.g. FirebaseExt).
 */
public abstract class PushPlatform extends Q1Object.Q1PushObject implements FunSDK, DynamicApi {

    public abstract PlatformConstants getPlatform();
}
