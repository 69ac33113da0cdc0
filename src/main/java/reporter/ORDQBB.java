package reporter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks and equality of compiled Kotlin code under obfuscated names (see Intrinsics).
 */
public final class ORDQBB {
    private ORDQBB() {
    }

    /** A parameter that must not be null. */
    public static void PDBPBQBB(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** An expression value that must not be null. */
    public static void QOQ(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Null-safe equality. */
    public static boolean DOBQPOR(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
