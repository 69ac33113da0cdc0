package reporter;

import android.util.Log;

/**
 * Logs errors that are caught and not otherwise handled.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }

    public static void report(Throwable error) {
        Log.e("ErrorReporter", String.valueOf(error), error);
    }
}
