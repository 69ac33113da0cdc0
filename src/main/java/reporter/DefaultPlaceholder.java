/*
 * Hands out the shared immutable empty map, typed for any key and value.
 */
package reporter;

import java.util.Collections;
import java.util.Map;

/**
 * Shared empty values.
 */
public final class DefaultPlaceholder {
    private DefaultPlaceholder() {
    }

    public static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }
}
