// Stand-in for the APM SDK's APMCallback: told when APM init has finished.
package com.q1.sdk.apm.core;

public interface APMCallback {
    void onInitFinish();
}
