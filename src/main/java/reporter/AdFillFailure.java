/*
 * Builds and recognises failure strings of the form 3rdAdFillingFailed:key:reason.
 */
package reporter;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

public class AdFillFailure {
    public static String buildFailure(String k, String reason) {
        // A null or empty key becomes "unknown" and reason "none", so buildFailure(null, "")
        // yields "3rdAdFillingFailed:unknown:none".
        return Strings.lenientFormat("3rdAdFillingFailed:%s:%s",
            Strings.isNullOrEmpty(k) ? "unknown" : k,
            (Strings.isNullOrEmpty(reason) ? "none" : reason));
    }

    public static boolean isFailure(String reason) {
        return !Strings.isNullOrEmpty(reason) &&
            Pattern.matches("^(3rdAdFillingFailed):.*:.*", reason);
    }

}
