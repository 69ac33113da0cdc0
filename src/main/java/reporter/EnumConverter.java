package reporter;

import java.lang.reflect.Type;

//基于枚举name的converter
public final class EnumConverter implements ObjectConverter, ValueAdapter {

    @Override
    public final Object serialize(Object obj) {
        // Stores the constant's name, so renaming a constant breaks values already stored.
        Enum<?> e = (Enum<?>) obj;
        return e.name();
    }

    @Override
    public final Object deserialize(Object ser, Type type) {
        //noinspection unchecked
        return Enum.valueOf((Class<Enum>) type, ser.toString());
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }
}
