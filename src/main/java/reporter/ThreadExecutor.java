package reporter;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted.
 */
public final class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
