/*
 * Turns an order string of "key=value" pairs joined by "&" into an ordered map, dropping one pair
 * of surrounding quotes from each value.
 */
package reporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits an Alipay order string ("k=v&k2=v2") into its fields.
 */
public final class OrderParser {
    private OrderParser() {
    }

    public static Map<String, String> parse(String order) {
        Map<String, String> fields = new LinkedHashMap<>();
        // A null order gives an empty map rather than an exception.
        if (order == null) {
            return fields;
        }
        for (String pair : order.split("&")) {
            int eq = pair.indexOf('=');
            // The split is at the first "=", so "sign=a=b" keeps "a=b" as the value. A pair with
            // no "=" or with an empty key, such as "=x", is skipped.
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                // For example, "\"abc\"" becomes "abc". A lone quote is kept as it is.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                // If a key repeats, the later value wins, and the key stays where it first
                // appeared.
                fields.put(pair.substring(0, eq), value);
            }
        }
        return fields;
    }
}
