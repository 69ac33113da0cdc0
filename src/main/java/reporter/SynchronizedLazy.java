package reporter;

/**
 * Lazy value computed once under a lock (the given one, or the lazy itself when null).
 */
public final class SynchronizedLazy<T> extends LazyValue<T> {

    public SynchronizedLazy(ResultSupplier<? extends T> initializer, Object lock) {
        super(kotlin.LazyKt.lazy(lock, initializer));
    }

    public SynchronizedLazy(ResultSupplier<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
