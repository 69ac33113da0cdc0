package reporter;

import kotlin.reflect.KMutableProperty;

/**
 * A property that can be read and written (as kotlin.reflect.KMutableProperty0): its getter and
 * delegate come from PropertyDelegate, its setter is declared here.
 */
public interface ReflectiveAccessor<V> extends PropertyDelegate<V>, KMutableProperty<V> {
    @Override
    Setter<V> getSetter();

    interface Setter<V> extends KMutableProperty.Setter<V> {
    }
}
