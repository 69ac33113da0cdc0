package reporter;

import java.lang.reflect.Type;

/**
 * "true" in any case gives true, any other value false.
 */
public final class BooleanConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return Boolean.class.equals(type) || boolean.class.equals(type);
    }
}
