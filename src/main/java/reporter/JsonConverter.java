/*
 * Converts a value to a requested type by trying the registered converters in list order until one
 * accepts the raw type and returns a non-null result. The String overload trims its input. It
 * wraps text enclosed in [ ] in an a, wraps text enclosed in { } in a b, and passes anything else
 * through as the trimmed string.
 */
package reporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonConverter {

    /**
     * Public and mutable. Entries are tried in list order, so a converter added later only runs
     * when every earlier one declines or returns null.
     */
    public static List<ObjectConverter> converters = new ArrayList<>();

    public static final <T> T convert(Object obj, Type type) {
        for (ObjectConverter objectConverter : converters) {
            if (objectConverter.canConvert(TypeUtils.getRawType(type))) {
                Object result = objectConverter.convert(obj, type);
                if (result != null) {
                    return (T) result;
                }
            }
        }
        // Null when no converter accepts the type, or when every converter that accepts it
        // returned null.
        return null;
    }

    public static final Object convert(String str, Type type) {
        // Null and empty strings give null. A string of only spaces passes this check, is trimmed
        // to empty, and still reaches the converters.
        if (str != null && str.length() != 0) {
            String trim = str.trim();
            if (trim.startsWith("[") && trim.endsWith("]")) {
                return convert(new a(trim), type);
            } else if (trim.startsWith("{") && trim.endsWith("}")) {
                return convert(new b(trim), type);
            } else {
                return convert((Object) trim, type);
            }
        }
        return null;
    }

    static {
        converters.add(new IdentityConverter());
        converters.add(new StringConverter());
        converters.add(new NumberConverter());
        converters.add(new BooleanConverter());
        converters.add(new DateConverter());
        converters.add(new MapConverter());
        converters.add(new JsonArrayConverter());
        converters.add(new ReflectiveConverter());
    }
}
