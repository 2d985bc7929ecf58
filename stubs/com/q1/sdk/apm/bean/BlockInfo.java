// Stand-in for the APM SDK's BlockInfo: a main-thread block and how long it lasted.
package com.q1.sdk.apm.bean;

public class BlockInfo {
    public final long costMillis;
    public final String message;

    public BlockInfo(long costMillis, String message) {
        this.costMillis = costMillis;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BlockInfo{cost=" + costMillis + "ms, message=" + message + "}";
    }
}
