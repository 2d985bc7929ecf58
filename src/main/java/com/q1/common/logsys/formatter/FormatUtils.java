package com.q1.common.logsys.formatter;

public class FormatUtils {

    /**
     * @return e.g. "Thread: main(2)"
     */
    public static String formatThread(Thread thread) {
        return "Thread: " + thread.getName() + "(" + thread.getId() + ")";
    }

    /**
     * Formats the frames of the caller of {@code loggerClassName}: the frames up to the last one in
     * that class (or its nested classes) are skipped and at most {@code maxDepth} frames follow,
     * one per line. Without a frame of that class all frames count.
     */
    public static String formatStackTrace(StackTraceElement[] trace, String loggerClassName, int maxDepth) {
        int start = 0;
        for (int i = 0; i < trace.length; i++) {
            String className = trace[i].getClassName();
            if (className.equals(loggerClassName) || className.startsWith(loggerClassName + "$")) {
                start = i + 1;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < trace.length && i < start + maxDepth; i++) {
            if (builder.length() > 0) {
                builder.append(System.lineSeparator());
            }
            builder.append("\tat ").append(trace[i]);
        }
        return builder.toString();
    }
}
