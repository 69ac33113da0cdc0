/*
 * Reads single JSON fields as Guava Optionals and never throws. A missing key, a failed conversion
 * or a null json object all come back as absent.
 */
package reporter;

import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * Fields of a JSON object as Optionals: absent when missing or of another type.
 */
public final class JsonFields {
    public static Optional<Long> optLong(JSONObject json, String key) {
        try {
            // has guards the missing-key case; a value that getLong cannot convert throws, and the
            // catch turns that into absent.
            return json.has(key) ? Optional.of(json.getLong(key)) : Optional.<Long>absent();
        } catch (Exception e) {
            // Catching Exception also covers a null json argument, because the
            // NullPointerException from has is caught here.
            return Optional.absent();
        }
    }

    public static Optional<Integer> optInt(JSONObject json, String key) {
        try {
            // Same pattern as optLong: present only when the key exists and getInt succeeds.
            return json.has(key) ? Optional.of(json.getInt(key)) : Optional.<Integer>absent();
        } catch (Exception e) {
            return Optional.absent();
        }
    }

    public static Optional<String> optString(JSONObject json, String key) {
        // Present only when getString returns without throwing; a missing key gives absent.
        try {
            return json.has(key) ? Optional.of(json.getString(key)) : Optional.<String>absent();
        } catch (Exception e) {
            return Optional.absent();
        }
    }
}
