package reporter;

import org.json.alipay.b;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A JSON object becomes the map type asked for, its values read as the map's value type (Gson).
 */
public final class MapConverter implements ObjectConverter {
    @Override
    public final Object convert(Object value, Type type) {
        if (!(value instanceof b)) {
            return null;
        }
        return ReflectiveConverter.GSON.fromJson(value.toString(), type);
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }
}
