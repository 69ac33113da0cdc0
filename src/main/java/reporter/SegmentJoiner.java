/*
 * Builds a slash-separated path from segments, giving an empty string for null.
 */
package reporter;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins chain segments with "/".
 */
public final class SegmentJoiner {
    public static String join(List<String> segments) {
        return segments == null ? "" : TextUtils.join("/", segments);
    }
}
