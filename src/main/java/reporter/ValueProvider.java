package reporter;

/**
 * Value provider for a specified kind of value.
 */
public interface ValueProvider<T> {
    /** Gets value from provider instance. */
    T getValue();
}
