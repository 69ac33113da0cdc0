/*
 * Creates threads named from a prefix and a running count, all with one priority.
 */
package reporter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named "<prefix>-<n>" with the given priority.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts at 1, so prefix "io" gives "io-1" first.
        Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
        // Clamps priority into 1..10: 20 becomes 10, 0 becomes 1.
        t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        return t;
    }
}
