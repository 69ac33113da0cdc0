package reporter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadExecutor {

    /**
     * The main-looper scheduler sits in Holder, so its Handler is built only when the callable
     * given to ExecutorFactory.create runs.
     */
    public static Scheduler2 getScheduler() {
        return ExecutorFactory.wrap(scheduler);
    }

    static final class Holder {
        static final Scheduler2 scheduler = new ThreadScheduler(new Handler(Looper.getMainLooper()), true);
    }

    private static final Scheduler2 scheduler = ExecutorFactory.create(new Callable<Scheduler2>() {
        @Override
        public Scheduler2 call() throws Exception {
            return Holder.scheduler;
        }
    });

}
