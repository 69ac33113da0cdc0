package reporter;

/**
 * Shared no-op continuation. Its context is always the empty coroutine context, and any result
 * passed to resumeWith is dropped.
 */
final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private static final CoroutineContextRef emptyContext = (CoroutineContextRef) EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {
    }

    @Override
    public CoroutineContextRef getContext() {
        return emptyContext;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
