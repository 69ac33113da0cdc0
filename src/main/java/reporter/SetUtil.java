/*
 * Builds an unmodifiable set that keeps the given order and drops later duplicates.
 */
package reporter;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Read-only sets in element order.
 */
public final class SetUtil {
    private SetUtil() {
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
