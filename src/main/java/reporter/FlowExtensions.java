package reporter;

public final class FlowExtensions {

    // Reuses the cached bridge when it is still valid, otherwise creates a new one
    public static final <T> Bridge<T> asBridge(final Continuation<? super T> continuation) {
        Bridge<T> bridge = null;
        // Only a CachedObservable can supply a reusable bridge; any other continuation always gets
        // a new one.
        if (continuation instanceof CachedObservable) {
            Bridge<T> bridge2 = (Bridge<T>) ((CachedObservable)continuation).getBridge();
            if (bridge2 != null && bridge2.isValid()) {
                bridge = bridge2;
            }
            // A missing or invalid cached bridge is replaced, not reused.
            return bridge == null ? new Bridge<T>(continuation, 2) : bridge;
        }
        return new Bridge<T>(continuation, 1);
    }

    /**
     * Wraps the consumer in an adapter and attaches it to the continuation.
     */
    public static final void subscribe(final ResumableContinuation<?> $this$subscribe, final Consumer consumer) {
        $this$subscribe.attach((Function1)new ConsumerAdapter(consumer));
    }
}
