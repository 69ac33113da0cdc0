package reporter;

import android.text.TextUtils;

public final class EducationParser {

    private EducationParser() {
    }

    /**
     * The stored education choice (an index), -1 when none or not a number.
     */
    public static int parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
