package reporter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads milliseconds since 1970 (a number or its text) as a Date; other text gives null.
 */
public final class DateConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(value.toString()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }
}
