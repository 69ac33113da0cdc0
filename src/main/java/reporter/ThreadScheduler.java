/*
 * Each createWorker call makes a new worker on the same Handler. schedule wraps a task in a
 * ScheduledRunnable and posts it as a message tagged with its worker. A task can then be cancelled
 * alone through the returned disposable, or together with all of its worker's pending tasks
 * through the worker's dispose. After that, scheduling returns an already disposed result.
 */
package reporter;

import android.os.Handler;
import android.os.Message;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.TimeUnit;

/**
 * An Rx scheduler that runs work on a Handler's thread (as RxAndroid's HandlerScheduler). With
 * async set, its messages are asynchronous and skip sync barriers.
 */
final class ThreadScheduler extends Scheduler {
    private final Handler handler;
    private final boolean async;

    ThreadScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private final boolean async;
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Both null checks run before the disposed check, so null arguments throw even on a
            // disposed worker.
            if (run == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            if (disposed) {
                return Disposable.disposed();
            }
            // Lets any schedule hook set in RxJavaPlugins wrap the task before it is posted.
            run = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            // The worker is the token that dispose removes all its messages by.
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }
            // The delay is converted to milliseconds, e.g. 2 SECONDS gives 2000; Handler treats a
            // negative delay as zero.
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            // A dispose that raced this call may have missed the message just sent.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposable.disposed();
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, that is, each task it posted
            // that has not run yet.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // Errors go to the RxJavaPlugins error handler instead of escaping run directly.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            // Removes the message only if it has not run yet; a task already running still
            // finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
