package reporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker pool of the ad layer.
 */
public final class ThreadUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
