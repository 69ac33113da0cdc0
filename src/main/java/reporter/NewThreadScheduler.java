/*
 * RxJava 3 Scheduler that hands every worker a NewThreadWorker built from the configured
 * ThreadFactory. The no-argument constructor shares one static NamedThreadFactory.
 */
package reporter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadWorker;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {

    private static final NamedThreadFactory defaultFactory;

    static {
        // The system property is read once, at class load, and clamped to 1..10. For example, 15
        // becomes 10, and an unset property gives 5.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx3.newthread-priority", Thread.NORM_PRIORITY)));
        defaultFactory = new NamedThreadFactory("RxNewThreadScheduler", priority);
    }

    final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(defaultFactory);
    }

    public NewThreadScheduler(
            ThreadFactory threadFactory
    ) {
        super();
        this.threadFactory = threadFactory;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // A fresh worker is made on every call, so each worker gets its own thread.
        return new NewThreadWorker(threadFactory);
    }
}
