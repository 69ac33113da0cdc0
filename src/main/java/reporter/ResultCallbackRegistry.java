package reporter;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callbacks keyed by id; each one is removed when it is dispatched.
 */
public final class ResultCallbackRegistry {

    public static final Map<String, Callback> callbacks = new ConcurrentHashMap<>();
    public static long lastTimestamp = -1;

    public interface Callback {
        void onResult(int code, String message, Bundle opts);
    }

    public static void dispatch(final String callbackId, final int code, final String message, final Bundle opts) {
        // Removing before invoking means each callback runs at most once, even if the same id is
        // dispatched again.
        Callback callback = callbacks.remove(callbackId);

        if (callback != null) {
            // A throwing callback is reported, so the failure never reaches the caller of
            // dispatch.
            try {
                callback.onResult(code, message, opts);
            } catch (final Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        }
    }

}
