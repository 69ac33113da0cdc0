/*
 * Runs background work on one shared pool of three threads with an unbounded task queue, and can
 * also hand out serial executors layered on that pool. A serial executor keeps its own queue and
 * submits only one wrapped task at a time, so its tasks run in submission order and never overlap,
 * though they may run on different pool threads. The static execute method submits straight to the
 * pool and drops a task silently if the pool rejects it.
 */
package reporter;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    /**
     * Core threads may time out, so an idle worker thread ends after 10 seconds.
     */
    public static final Executor executor = createThreadPool();

    // Runs submitted tasks one after another on the shared pool
    static class SerialExecutor implements Executor {
        /**
         * The wrapped task now handed to the pool, or null when nothing from this serial queue is
         * running.
         */
        Runnable active;
        final Queue<Runnable> tasks;

        private SerialExecutor() {
            this.tasks = new LinkedList();
        }

        /**
         * Takes the next queued task; if the queue is empty, active becomes null, so the next
         * execute call restarts the chain.
         */
        protected synchronized void scheduleNext() {
            Runnable poll = this.tasks.poll();
            this.active = poll;
            if (poll != null) {
                BackgroundExecutor.executor.execute(this.active);
            }
        }

        public synchronized void execute(final Runnable command) {
            // Each task is wrapped so the finally block schedules its successor even when the
            // command throws; without it one failure would stall the queue.
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Starts the chain only when idle; otherwise the running task's finally block picks up
            // the new entry later.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    /**
     * A rejected task is dropped without notice, so callers get no signal that it never ran.
     */
    public static void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
        }
    }

    private static Executor createThreadPool() {
        // Because the LinkedBlockingQueue is unbounded, the pool never grows past its three core
        // threads; extra tasks wait in the queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static Executor createSerialExecutor() {
        return new SerialExecutor();
    }
}
