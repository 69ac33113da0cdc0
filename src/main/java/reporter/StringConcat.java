package reporter;

/**
 * String concatenation as Kotlin's String.plus(Any?).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String plus(String text, Object other) {
        return text + other;
    }
}
