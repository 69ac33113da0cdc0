package reporter;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a number (or its text) as the numeric type asked for; text that is no number gives null.
 */
public final class NumberConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        try {
            return ReflectiveConverter.GSON.fromJson(value.toString(), type);
        } catch (JsonParseException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class && type != void.class);
    }
}
