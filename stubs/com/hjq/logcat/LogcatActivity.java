// Stand-in for the logcat viewer's LogcatActivity (started by class name, needs a manifest entry): shows this process's log as "logcat -d" prints it.
package com.hjq.logcat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the log on a worker thread by running logcat for this process id, then shows the text, or
 * the error message, in a selectable TextView.
 */
public class LogcatActivity extends Activity {
    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Logcat");
        logView = new TextView(this);
        logView.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(logView);
        setContentView(scroll);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = readLog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logView.setText(text);
                    }
                });
            }
        }, "logcat-reader").start();
    }

    private static String readLog() {
        StringBuilder out = new StringBuilder();
        try {
            java.lang.Process p = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            out.append("Cannot read the log: ").append(e.getMessage());
        }
        return out.toString();
    }
}
