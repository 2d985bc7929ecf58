/*
 * Streams the device log through a background thread that runs logcat in threadtime format and
 * hands each line to one registered ILogcatCallback, and parses single lines into LogcatInfo
 * objects with a regular expression. start() owns the reader thread, while pause() and resume()
 * only flip the shared volatile FLAG_WORK, which the reader checks for every line, so lines that
 * arrive while paused are dropped rather than queued. The callback field is volatile too, because
 * destroy() clears it from a caller thread while the reader reads it. init() records the Context
 * and starts reading before it loads the tag filter file.
 */
package com.q1.sample.logcat;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogcatManager {

    /**
     * Lazily creates the shared instance with double-checked locking on the class object; the
     * constructor stays public, so other instances can also be built, each with its own thread,
     * flags and callback.
     */
    public static LogcatManager getInstance() {
        if (sInstance == null) {
            synchronized (LogcatManager.class) {
                if (sInstance == null) {
                    sInstance = new LogcatManager();
                }
            }
        }
        return sInstance;
    }

    public LogcatManager() {
    }

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, String level) {
        init(context, level, null);
    }

    /**
     * The reader is started on getInstance(), not on this object, so when init is called on a
     * separately constructed instance, that instance stores the context while the thread and the
     * line-ignoring callback belong to the shared one.
     */
    public void init(Context context, String level, String filterContent) {
        this.context = context;
        LogcatManager.getInstance().start(new ILogcatCallback() {
            @Override
            public void onReceiveLog(String logcatContent) {
            }
        });
        initFilter(context);
    }

    private void initFilter(Context context) {
        // Reads one filter entry per line from logcat_tag_filter.txt in the app's external
        // "Logcat" files directory; a missing file, or a directory with that name, leaves
        // mTagFilter unchanged, and entries are appended, so loading twice adds every entry again.
        File file = new File(context.getExternalFilesDir("Logcat"), "logcat_tag_filter.txt");
        if (file.exists() && file.isFile()) {
            BufferedReader reader = null;
            try {
                // StandardCharsets exists only from API 19, so older devices look up UTF-8 by
                // name; both paths give the same charset.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? StandardCharsets.UTF_8 : Charset.forName("UTF-8")));
                String filter;
                while ((filter = reader.readLine()) != null) {
                    mTagFilter.add(filter);
                }
            } catch (IOException e) {
                // A read failure is only logged; lines read before the failure stay in mTagFilter.
                Log.e("LogCatManager", "读取屏蔽配置失败,请检查LogcatManager.initFilter !!");
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
            }
        }
    }

    public void start(ILogcatCallback callback) {
        FLAG_WORK = true;
        // Interrupting only sets a flag: the old thread sees it after its blocking readLine
        // returns the next line, and then exits without delivering that line, so for a short time
        // two threads may be reading logcat.
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }
        // Any still-running reader reads this same field, so it also starts delivering to the new
        // callback.
        sCallback = callback;
        mThread = new Thread(new LogRunnable());
        mThread.start();
    }

    public void resume() {
        FLAG_WORK = true;
    }

    public void pause() {
        // Only gates delivery; the reader keeps consuming logcat output, so lines logged while
        // paused are lost, not buffered.
        FLAG_WORK = false;
    }

    public void destroy() {
        FLAG_WORK = false;
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }
        // Clearing the callback stops delivery even if a reader is still running, because the
        // reader checks for null before each call.
        sCallback = null;
    }

    public void clear() {
        try {
            // logcat -c empties the device log buffers; a fresh reader is started only if
            // launching that command succeeds, otherwise the failure is ignored.
            new ProcessBuilder("logcat", "-c").start();
            FLAG_WORK = true;
            start(sCallback);
        } catch (IOException e) {
        }
    }

    public LinkedList<LogcatInfo> getLogcat() {
        // Returns the live list itself, not a copy, and null instead of an empty list, so callers
        // must check for null before iterating.
        if (mLogcatInfoList != null && mLogcatInfoList.size() > 0) {
            return mLogcatInfoList;
        }
        return null;
    }

    private void saveLogToFile() {
        if (context == null)
            return;

        if (mLogcatInfoList == null || mLogcatInfoList.size() <= 0)
            return;
        BufferedWriter bufferedWriter = null;
        try {
            File folder = context.getExternalFilesDir("Logcat");
            if (!folder.isDirectory())
                folder.delete();
            if (!folder.exists())
                folder.mkdirs();
            // The file name is the current local time as year, month, day, an underscore, then
            // hour (kk runs 1 to 24), minutes and seconds, so two saves within the same second
            // target one file and the later one overwrites it, since the stream opens with append
            // false.
            File file = new File(folder, new SimpleDateFormat("yyyyMMdd_kkmmss",
                    Locale.getDefault()).format(new Date()) + ".txt");
            if (!file.isFile())
                file.delete();
            if (!file.exists())
                file.createNewFile();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, false), Charset.forName("UTF-8")));
            for (LogcatInfo logcatInfo : mLogcatInfoList) {
                // Each entry's line breaks become CRLF, and a blank line separates consecutive
                // entries.
                bufferedWriter.write(logcatInfo.toString().replace("\n", "\r\n") + "\r\n" + "\r\n");
            }
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads "logcat -v threadtime" output and forwards each line to the callback until interrupted.
     */
    private class LogRunnable implements Runnable {
        @Override
        public void run() {
            BufferedReader reader = null;
            Process process = null;
            try {
                process = new ProcessBuilder("logcat", "-v", "threadtime")
                        .start();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while (true) {
                    // Checked before the first read and again each time readLine returns null,
                    // which means the logcat stream has ended.
                    if (Thread.interrupted()) {
                        break;
                    }
                    while ((line = reader.readLine()) != null) {
                        // Delivery holds the class lock, so a slow callback delays every other
                        // reader thread and any first getInstance() call waiting on the same lock.
                        synchronized (LogcatManager.class) {
                            // Returning here skips the line just read; the finally block still
                            // closes the reader.
                            if (Thread.interrupted()) {
                                return;
                            }
                            // Exact string match against the banner lines; such a line is never
                            // passed to the callback.
                            if (IGNORED_LOG.contains(line)) {
                                continue;
                            }
                            if (FLAG_WORK) {
                                // Copied to a local so that destroy() nulling the field between
                                // the null check and the call cannot cause a NullPointerException.
                                ILogcatCallback callback = sCallback;
                                if (callback != null) {
                                    callback.onReceiveLog(line);
                                }
                            }
                        }
                    }
                    Thread.sleep(2);
                }
            } catch (IOException e) {
                Log.e("LogcatManager", e.toString());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

    /**
     * Uses find(), so the pattern may start anywhere in the line; a line whose fields after the
     * timestamp read "1234  5678 I MyTag: hello" gives pid 1234, level I, tag MyTag and log hello,
     * while group 3 (5678, the thread id) is not stored. Banner lines and other text that does not
     * match return null.
     */
    public LogcatInfo createInfo(String logcatString) {
        Matcher matcher = PATTERN.matcher(logcatString);
        if (!matcher.find()) {
            return null;
        }
        LogcatInfo logcatInfo = new LogcatInfo();
        logcatInfo.setTime(matcher.group(1));
        logcatInfo.setPid(matcher.group(2));
        logcatInfo.setLevel(matcher.group(4));
        logcatInfo.setTag(matcher.group(5));
        logcatInfo.setLog(matcher.group(6));
        return logcatInfo;
    }

    /**
     * Written by start, pause, resume, destroy and clear on caller threads and read by each reader
     * for every line, hence volatile.
     */
    private volatile boolean FLAG_WORK;

    private static volatile LogcatManager sInstance;

    private volatile ILogcatCallback sCallback;

    private Thread mThread;

    private Context context;

    private LinkedList<LogcatInfo> mLogcatInfoList = new LinkedList<>();

    /**
     * The anonymous subclass's instance initializer fills in the banner lines logcat prints when
     * it begins output from the crash, main and system buffers.
     */
    private final ArrayList<String> IGNORED_LOG = new ArrayList<String>() {

        {
            add("--------- beginning of crash");
            add("--------- beginning of main");
            add("--------- beginning of system");
        }
    };

    /**
     * Groups: 1 is the timestamp (month-day, then hour:minute:second.fraction), 2 the pid, 3 the
     * tid, 4 one level letter out of V D I W E F, 5 the tag up to the first whitespace, 6 the
     * message after the colon and single space that follow the tag.
     */
    private final Pattern PATTERN = Pattern
            .compile("([0-9^-]+-[0-9^ ]+\\s[0-9^:]+:[0-9^:]+\\.[0-9]+)\\s+([0-9]+)\\s+([0-9]+)\\s([VDIWEF])\\s([^\\s]*)\\s*:\\s(.*)");

    private final List<String> mTagFilter = new ArrayList<>();
}
