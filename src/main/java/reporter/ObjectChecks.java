package reporter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks and equality of compiled Kotlin code under another name: the same as Intrinsics.
 */
public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
