package com.q1.sample.logcat;

import com.q1.driver.AndroidHostRunner;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The logcat sample, over the logcat command's stand-in (stubs/bin/logcat). */
@RunWith(AndroidHostRunner.class)
public class LogcatManagerTest {

    @Test
    public void logcatLinesReachTheCallbackAndParse() {
        List<String> lines = new CopyOnWriteArrayList<>();
        LogcatManager manager = LogcatManager.getInstance();
        manager.start(lines::add);
        try {
            assertTrue(SdkHost.await(() -> !lines.isEmpty()));
        } finally {
            // destroy sits in finally so the reader stops even when no line arrives.
            manager.destroy();
        }
        // Section headers such as the beginning-of-main line are not passed to the callback.
        assertFalse(lines.contains("--------- beginning of main"));
        LogcatInfo info = manager.createInfo(lines.get(0));
        assertEquals("I", info.getLevel());
        assertEquals("logcat", info.getTag());
        assertEquals("stand-in device log", info.getLog());
    }

    @Test
    public void createInfoReadsTheThreadtimeFields() {
        // Threadtime layout: date and time, pid, tid, level, then tag and message split at the
        // first colon and space, so the message keeps its own "pay: done".
        LogcatInfo info = new LogcatManager().createInfo("01-02 03:04:05.678  1234  5678 W Q1SDK_Android: pay: done");
        assertEquals("01-02 03:04:05.678", info.getTime());
        assertEquals("1234", info.getPid());
        assertEquals("W", info.getLevel());
        assertEquals("Q1SDK_Android", info.getTag());
        assertEquals("pay: done", info.getLog());
        assertNull(new LogcatManager().createInfo("--------- beginning of main"));
    }
}
