/*
 * Lazily created singleton holding a thread pool for background tasks and a started HandlerThread
 * named xtp. getInstance uses double-checked locking on a volatile field. The first call from any
 * thread builds both, and later calls reuse them.
 */
package reporter;

import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunner3 {
    private static volatile TaskRunner3 mInstance;
    private HandlerThread handlerThread;
    private ThreadPoolExecutor mDefaultExecutor = null;
    private BlockingQueue<Runnable> mDefaultQueue = null;

    public static HandlerThread getHandlerThread() {
        return getInstance().handlerThread;
    }

    private TaskRunner3() {
        // New tasks first fill 5 core threads, then up to 8 wait in this queue, then the pool
        // grows to 16 threads. Beyond 16 running and 8 queued, submit is rejected.
        this.mDefaultQueue = new LinkedBlockingQueue<>(8);
        // Threads above the five core ones end after 30 seconds idle.
        this.mDefaultExecutor = new ThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, this.mDefaultQueue, new NamedThreadFactory("thread-pool", 10));
        handlerThread = new HandlerThread("xtp");
        // Started at construction, so callers of getHandlerThread can use its looper at once.
        handlerThread.start();
    }

    public static TaskRunner3 getInstance() {
        if (mInstance == null) {
            synchronized (TaskRunner3.class) {
                if (mInstance == null) {
                    mInstance = new TaskRunner3();
                }
            }
        }
        return mInstance;
    }

    public Future<?> submit(Runnable runnable) {
        try {
            return this.mDefaultExecutor.submit(runnable);
        } catch (RejectedExecutionException e) {
            // A rejected task gets null instead of a Future, so callers must check for null before
            // using the result.
            return null;
        }
    }
}
