/*
 * Supplies an RxJava Scheduler that runs work through a Handler on the main looper. The Holder
 * class, and so the Handler, is initialised only when the Callable passed to
 * ExecutorFactory.create first reads Holder.scheduler. getScheduler passes the stored scheduler
 * through ExecutorFactory.wrap on each call.
 */
package reporter;

import io.reactivex.rxjava3.core.Scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadExecutor {

    public static Scheduler getScheduler() {
        return ExecutorFactory.wrap(scheduler);
    }

    static final class Holder {
        static final Scheduler scheduler = new ThreadScheduler(new Handler(Looper.getMainLooper()), true);
    }

    private static final Scheduler scheduler = ExecutorFactory.create(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return Holder.scheduler;
        }
    });

}
