package reporter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread, each piece posted to the main looper in order.
 */
public final class MainScheduler implements Executor {
    private static final MainScheduler INSTANCE = new MainScheduler();
    private Handler handler;

    private MainScheduler() {
    }

    public static MainScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(command);
    }
}
