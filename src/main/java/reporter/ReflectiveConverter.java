package reporter;

import com.google.gson.Gson;

import org.json.alipay.b;

import java.lang.reflect.Type;

/**
 * The last resort: a JSON object fills a new instance of the class, field by field under the
 * field's own name (Gson).
 */
public final class ReflectiveConverter implements ObjectConverter {
    static final Gson GSON = new Gson();

    @Override
    public final Object convert(Object value, Type type) {
        if (!(value instanceof b)) {
            return null;
        }
        return GSON.fromJson(value.toString(), type);
    }

    @Override
    public final boolean canConvert(Class<?> type) {
        return !type.isPrimitive() && !type.isInterface();
    }
}
