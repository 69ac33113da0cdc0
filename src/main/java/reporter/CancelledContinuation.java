/*
 * Marks a continuation as completed by cancellation and guards it against more than one resume.
 * When no cause is given, a CancellationException naming the continuation is built instead. The
 * resumed state is switched atomically from 0 to 1, so among concurrent callers of tryResume only
 * one succeeds.
 */
package reporter;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedExceptionally {
    private volatile int _resumed = 0; // 0 - new, 1 - resumed

    /**
     * Field updater for the volatile _resumed field; it requires that field to stay a volatile int
     * with exactly that name.
     */
    private static final AtomicIntegerFieldUpdater resumedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");

    public CancelledContinuation(Continuation<?> continuation, Throwable cause, boolean handled) {
        super(cause ==  null ?
                (Throwable) new CancellationException("Continuation " + continuation + " was cancelled normally")
                : cause
                , handled);
    }

    public final boolean tryResume() {
        // Returns true only for the first caller; every later call finds 1 and returns false.
        return resumedUpdater.compareAndSet(this, 0, 1);
    }
}
