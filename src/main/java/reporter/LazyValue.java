package reporter;

import java.io.Serializable;

/**
 * A ValueProvider over a kotlin.Lazy; the subclasses pick how it guards its first computation.
 */
public abstract class LazyValue<T> implements ValueProvider<T>, Serializable {
    private final kotlin.Lazy<T> lazy;

    protected LazyValue(kotlin.Lazy<T> lazy) {
        this.lazy = lazy;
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
