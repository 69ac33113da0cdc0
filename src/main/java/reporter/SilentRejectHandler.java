/*
 * Discards tasks a ThreadPoolExecutor rejects, without throwing and without running them.
 */
package reporter;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class SilentRejectHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        /* intentional no-op */
    }
}
