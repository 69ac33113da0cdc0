package reporter;

import org.json.alipay.a;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * A JSON array becomes the collection or array type asked for, its items read as the element
 * type (Gson).
 */
public final class JsonArrayConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        if (!(value instanceof a)) {
            return null;
        }
        return ReflectiveConverter.GSON.fromJson(value.toString(), type);
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return type.isArray() || Collection.class.isAssignableFrom(type);
    }
}
