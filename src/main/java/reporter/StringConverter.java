/*
 * Converts with toString and ignores the target type; null stays null.
 */
package reporter;

import java.lang.reflect.Type;

/**
 * Gives any value as its text.
 */
public final class StringConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        return value == null ? null : value.toString();
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        // Matches the class exactly, so other CharSequence types such as StringBuilder return
        // false.
        return String.class.equals(type) || CharSequence.class.equals(type);
    }
}
