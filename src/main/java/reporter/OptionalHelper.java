package reporter;

import android.text.TextUtils;

import com.google.common.base.Optional;

/**
 * Parsing into Optionals: absent instead of an exception.
 */
public final class OptionalHelper {
    public static Optional<Long> parseLong(String value) {
        try {
            return Optional.of(Long.parseLong(value));
        } catch (Exception e) {
            return Optional.absent();
        }
    }

    public static Optional<Integer> parseInt(String value) {
        try {
            return Optional.of(Integer.parseInt(value.trim()));
        } catch (Exception e) {
            return Optional.absent();
        }
    }

    /** The number a text holds (an eCPM level), absent when empty or not a number. */
    public static Optional<Integer> fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return Optional.absent();
        }
        try {
            return Optional.of((int) Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }
}
