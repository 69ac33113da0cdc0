/*
 * Runs a Callable on the Android main thread. When already there it calls it directly and swallows
 * any exception; otherwise it queues the Callable through Bolts on the UI executor.
 */
package reporter;

import android.os.Looper;

import bolts.Task;

import java.util.concurrent.Callable;

public class MainThreadRunner {

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void run(final Callable run) {
        if (isMainThread()) {
            try {
                run.call();
            } catch (Exception ignored) {
            }
        } else {
            Task.call(run, Task.UI_THREAD_EXECUTOR);
        }
    }

}
