package reporter;

import kotlin.reflect.KProperty;

/**
 * Joins kotlin's KProperty and ResultSupplier over the same value type V.
 */
public interface PropertyDelegate<V> extends KProperty<V>, ResultSupplier<V> {
    V get();

    Object getDelegate();

    Getter<V> getGetter();

    public interface Getter<V> extends KProperty.Getter<V>, ResultSupplier<V> {
    }
}
