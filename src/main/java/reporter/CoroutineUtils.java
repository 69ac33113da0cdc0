/*
 * Static forwards to the kotlinx JobKt helpers for creating child jobs, checking and cancelling a
 * context's job, and cancelling a Future when a continuation is cancelled. The overloads that take
 * a mask follow the default-argument pattern: bit 1 set means the argument was omitted, so null is
 * passed in its place.
 */
package reporter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class CoroutineUtils {
    /**
     * Bit 1 of mask defaults the parent to none; unused is ignored.
     */
    public static CompletableJob awaitJob(Job job, int mask, Object unused) {
        // For example, mask 1 creates a job with no parent even when job is non-null, while mask 0
        // uses job as the parent.
        return JobKt.Job((mask & 1) != 0 ? null : job);
    }

    public static final CompletableJob awaitJob(Job job) {
        return JobKt.Job(job);
    }


    public static final void ensureActive(CoroutineContext context) {
        // Throws CancellationException if the context's job is no longer active.
        JobKt.ensureActive(context);
    }

    public static void cancelContext(CoroutineContext context, CancellationException cause, int mask, Object unused) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }


    public static final void cancelContext(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static final void bindFuture(CancellableContinuation<?> continuation, Future<?> future) {
        // Registers a handler so that cancelling the continuation also cancels the future.
        JobKt.cancelFutureOnCancellation(continuation, future);
    }


    public static final void cancelJob(Job job) {
        // With a null cause, the job builds a default CancellationException.
        job.cancel((CancellationException) null);
    }
}
