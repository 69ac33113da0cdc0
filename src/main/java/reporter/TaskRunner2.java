/*
 * Submitted tasks run one at a time, in the order submitted, on a single shared thread.
 */
package reporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push module's single background thread.
 */
public final class TaskRunner2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner2() {
    }

    public static void submit(Runnable task) {
        executor.execute(task);
    }
}
