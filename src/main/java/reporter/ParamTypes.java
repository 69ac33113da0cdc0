package reporter;

import java.util.ArrayList;

/**
 * The value types an event parameter's key suffix asks for (_s, _l, _d, _b, _sa).
 */
public final class ParamTypes {
    private ParamTypes() {
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isInteger(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isDecimal(Object value) {
        return value instanceof Double || value instanceof Float;
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    /** An ArrayList whose items are all Strings (null items are reported by the caller). */
    public static boolean isStringList(Object value) {
        if (!(value instanceof ArrayList)) {
            return false;
        }
        for (Object item : (ArrayList<?>) value) {
            if (item != null && !(item instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
