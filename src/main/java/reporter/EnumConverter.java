/*
 * Converts enums to and from their constant names. convert(obj) yields name(), and convert(ser,
 * type) looks ser's string form back up in the enum class passed as type. canConvert accepts Enum
 * and every subtype of it.
 */
package reporter;

import java.lang.reflect.Type;

//基于枚举name的converter
public final class EnumConverter implements ObjectConverter, TypeAdapter {

    @Override
    public final Object convert(Object obj) {
        Enum<?> e = (Enum<?>) obj;
        return e.name();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when no constant matches, and the match is
     * case-sensitive.
     */
    @Override
    public final Object convert(Object ser, Type type) {
        //noinspection unchecked
        return Enum.valueOf((Class<Enum>) type, ser.toString());
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }
}
