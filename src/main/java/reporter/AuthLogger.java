/*
 * Writes log lines under one fixed tag. debug and error are gated by debugEnabled and prefixed
 * with the calling file and line. info logs whenever a stack trace is available.
 */
package reporter;

import android.util.Log;

/**
 * Used for logging
 */
class AuthLogger {
    public static boolean debugEnabled;
    private static String tag = "BaiduApiAuth";

    /**
     * get the caller class and line for logger
     *
     * @return current position
     */
    public static String callerLocation() {
        // Index 0 is callerLocation and 1 is debug or error, so index 2 is the code that called
        // the logger; when callerLocation is called directly, it names one frame higher.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String fileName = stackTraceElement.getFileName();
        int lineNumber = stackTraceElement.getLineNumber();
        return fileName + "[" + lineNumber + "]";
    }

    public static void debug(String msg) {
        if (!debugEnabled)
            return;
        // An empty stack trace skips logging, because callerLocation indexes into the trace.
        if (Thread.currentThread().getStackTrace().length == 0)
            return;
        Log.d(tag, callerLocation() + ";" + msg);
    }

    public static void info(String msg) {
        if (Thread.currentThread().getStackTrace().length == 0)
            return;
        Log.i(tag, msg);
    }

    public static void error(String msg) {
        if (!debugEnabled)
            return;
        if (Thread.currentThread().getStackTrace().length == 0)
            return;
        Log.e(tag, callerLocation() + ";" + msg);
    }
}
