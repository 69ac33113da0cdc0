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

    public static Optional<String> fromString(String value) {
        return TextUtils.isEmpty(value) ? Optional.<String>absent() : Optional.of(value);
    }
}
