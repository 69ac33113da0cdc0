package reporter;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import java.util.concurrent.Callable;

/**
 * How MainThreadExecutor gets its main-thread scheduler (as RxAndroidPlugins'
 * initMainThreadScheduler and onMainThreadScheduler, with no hook installed).
 */
final class ExecutorFactory {
    private ExecutorFactory() {
    }

    /** Runs the callable; a null scheduler from it is an error. */
    static Scheduler create(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        try {
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler wrap(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
