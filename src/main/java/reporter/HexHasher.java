/*
 * Formats bytes as fixed-width hexadecimal text, two characters per input byte.
 */
package reporter;

import java.util.Locale;

/**
 * Lower-case hex of a digest.
 */
public final class HexHasher {
    private HexHasher() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 prints as ff, not ffffffff.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
