package com.q1.common.thread.wheel;

public enum ThreadPoolType {
    /**
     * The Android main (UI) thread.
     */
    MAIN,
    /**
     * Background threads for I/O and other blocking work.
     */
    IO
}
