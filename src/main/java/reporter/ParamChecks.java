/*
 * Null checks that name the offending parameter in a NullPointerException, plus a null-safe
 * equality test.
 */
package reporter;

/**
 * Kotlin-style parameter checks: a null where a value is required throws.
 */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal. A null first value with a non-null second is not. Otherwise the
        // first value's equals decides, so "a" against null gives false.
        return first == null ? second == null : first.equals(second);
    }
}
