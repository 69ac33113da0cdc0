package reporter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.internal.DispatchedContinuation;

public final class FlowExtensions {

    // Reuses the cached bridge when it is still valid, otherwise creates a new one
    public static final <T> CancellableContinuationImpl<T> asBridge(final Continuation<? super T> continuation) {
        CancellableContinuationImpl<T> bridge = null;
        // Only a DispatchedContinuation can supply a reusable bridge; any other continuation always gets
        // a new one.
        if (continuation instanceof DispatchedContinuation) {
            CancellableContinuationImpl<T> bridge2 = (CancellableContinuationImpl<T>) ((DispatchedContinuation)continuation).claimReusableCancellableContinuation$kotlinx_coroutines_core();
            if (bridge2 != null && bridge2.resetStateReusable()) {
                bridge = bridge2;
            }
            // A missing or invalid cached bridge is replaced, not reused.
            return bridge == null ? new CancellableContinuationImpl<T>(continuation, 2) : bridge;
        }
        return new CancellableContinuationImpl<T>(continuation, 1);
    }

    /**
     * Disposes the consumer when the continuation is cancelled.
     */
    public static final void subscribe(final CancellableContinuation<?> $this$subscribe, final DisposableHandle consumer) {
        CancellableContinuationKt.disposeOnCancellation($this$subscribe, consumer);
    }
}
