package reporter;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops a log task the full pool cannot take, and says so.
 */
public class LogRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.w("LoggerExecutors", "log task dropped: pool and queue full");
    }
}
