package reporter;

/**
 * Simple value holder.
 * @param <T> type of the holder value.
 */
public interface ValueHolder<T extends Chainable<T>> {
    /**
     * T must be a Chainable of itself, so only self-chaining types can be held.
     */
    void set(T value);

    T get();
}
