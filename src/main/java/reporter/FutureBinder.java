/*
 * Ties a future to a continuation by registering a FutureCallback that wraps it as the
 * continuation's cancellation handler.
 */
package reporter;

import java.util.concurrent.Future;

final class FutureBinder {
    public static final void bind(ResumableContinuation<?> continuation, Future<?> future) {
        continuation.invokeOnCancellation(new FutureCallback(future));
    }
}
