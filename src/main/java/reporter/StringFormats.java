package reporter;

/**
 * Stands for Kotlin's String companion (kotlin.jvm.internal.StringCompanionObject), which
 * compiled String.format calls load.
 */
public final class StringFormats {
    public static final StringFormats INSTANCE = new StringFormats();

    private StringFormats() {
    }
}
