/*
 * Writes animation messages to the log under the LOTTIE tag: debug messages every time, warnings
 * only the first time each text appears.
 */
package reporter;

import android.util.Log;

/**
 * Logs animation warnings once per message.
 */
public final class ErrorLogger {
    private static final String TAG = "LOTTIE";
    /**
     * Holds every warning text already logged, for the life of the process; nothing in this class
     * removes entries.
     */
    private static final java.util.Set<String> loggedMessages = new java.util.HashSet<>();

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w(TAG, message);
        loggedMessages.add(message);
    }
}
