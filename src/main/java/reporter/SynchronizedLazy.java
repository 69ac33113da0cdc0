package reporter;

import java.io.Serializable;

/**
 * Lazy value computed once under a lock (the given one, or the lazy itself when null).
 */
public final class SynchronizedLazy<T> implements ValueProvider<T>, Serializable {
    private final kotlin.Lazy<T> lazy;

    public SynchronizedLazy(ResultSupplier<? extends T> initializer, Object lock) {
        this.lazy = kotlin.LazyKt.lazy(lock, initializer);
    }

    public SynchronizedLazy(ResultSupplier<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
