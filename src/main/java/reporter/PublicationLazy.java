package reporter;

import java.io.Serializable;

/**
 * Lazy value that several threads may compute at once; the first value stored is kept.
 */
public final class PublicationLazy<T> implements ValueProvider<T>, Serializable {
    private final kotlin.Lazy<T> lazy;

    public PublicationLazy(ResultSupplier<? extends T> initializer) {
        this.lazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, initializer);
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
