/*
 * Static helpers for arrays. join puts a separator between elements, toList copies varargs into a
 * growable list, and isValidJson tries the text as an object and then as an array.
 */
package reporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers: join with a separator, to a list, and a JSON check.
 */
public final class ArrayJoiner {
    /**
     * Elements go through StringBuilder.append, so null elements appear as "null". For example,
     * join("-", {1, null}) gives "1-null", while a null array gives an empty string.
     */
    public static String join(String separator, Object[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    public static <T> List<T> toList(T... values) {
        // Wrapping in an ArrayList lets the result grow, which Arrays.asList alone does not allow.
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isValidJson(String text) {
        if (text == null) {
            return false;
        }
        // Parses as an object first; only when that throws is the array parse tried.
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(text);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }
}
