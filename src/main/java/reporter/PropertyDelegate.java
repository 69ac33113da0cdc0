package reporter;

/**
 * Joins Property and ResultSupplier over the same value type V.
 */
public interface PropertyDelegate<V> extends Property<V>, ResultSupplier<V> {
    V get();

    Object getDelegate();

    Getter<V> getGetter();

    public interface Getter<V> extends Property.Accessor<V>, ResultSupplier<V> {
    }
}
