package reporter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-check utility functions
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Shared stateless instance.
     */
    public static final NullChecks INSTANCE = new NullChecks();

    /** A parameter that must not be null. */
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** An expression value that must not be null. */
    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Check if a string is not null
     * @param value The string to check
     * @return true if the string is not null, false otherwise
     */
    public boolean isNonNull(String value) {
        // An empty string still counts as non-null.
        return value != null;
    }

    /**
     * Check if a Listener is not null
     * @param value The Listener to check
     * @return true if the Listener is not null, false otherwise
     */
    public boolean isNonNull(WeatherListeners.Listener value) {
        return value != null;
    }
}
