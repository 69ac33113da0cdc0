package reporter;

import kotlin.text.Regex;

/**
 * A regular expression (as kotlin.text.Regex) under an obfuscated name.
 */
public final class RPPQR {
    private final Regex regex;

    public RPPQR(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** The input with every match replaced. */
    public String replace(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }
}
