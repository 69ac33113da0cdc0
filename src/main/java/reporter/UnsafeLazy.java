package reporter;

import java.io.Serializable;

/**
 * Lazy value with no thread guard, for use from one thread only.
 */
public final class UnsafeLazy<T> implements ValueProvider<T>, Serializable {
    private final kotlin.Lazy<T> lazy;

    public UnsafeLazy(ResultSupplier<? extends T> initializer) {
        this.lazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, initializer);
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
