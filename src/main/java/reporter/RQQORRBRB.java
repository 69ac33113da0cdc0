package reporter;

import kotlin.text.StringsKt;

/**
 * Text helpers under obfuscated names.
 */
public final class RQQORRBRB {
    private RQQORRBRB() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence QOQ(CharSequence text) {
        return StringsKt.trim(text);
    }
}
