package reporter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Thin static entry points, each forwarding its arguments unchanged to the helper it calls.
 */
public final class CoroutineUtils {
    /**
     * The mask and unused arguments are passed through unchanged.
     */
    public static ReportSink awaitJob(CoroutineJob job, int mask, Object unused) {
        return JobHelpers.awaitJob(job, mask, unused);
    }

    public static final ReportSink awaitJob(CoroutineJob job) {
        return JobHelpers.awaitJob(job);
    }


    public static final void ensureActive(CoroutineContext context) {
        JobHelpers.ensureActive(context);
    }

    public static void cancelContext(CoroutineContext context, CancellationException cause, int mask, Object unused) {
        JobHelpers.cancelContext(context, cause, mask, unused);
    }


    public static final void cancelContext(CoroutineContext context, CancellationException cause) {
        JobHelpers.cancelContext(context, cause);
    }

    public static final void bindFuture(ResumableContinuation<?> continuation, Future<?> future) {
        FutureBinder.bindFuture(continuation, future);
    }


    public static final void cancelJob(CoroutineJob job) {
        JobHelpers.cancelJob(job);
    }
}
