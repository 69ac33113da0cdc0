/*
 * Decodes and encodes standard Base64, using java.util.Base64 from API 26 and android.util.Base64
 * on older devices.
 */
package reporter;

import android.os.Build;

import java.util.Base64;

public class Base64Util {
    public static byte[] decode(String base64) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Base64.getDecoder().decode(base64);
        }
        return android.util.Base64.decode(base64, 0);
    }

    public static String encode(byte[] src) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Base64.getEncoder().encodeToString(src);
        }
        // NO_WRAP keeps the output on one line, like the java.util encoder, which adds no line
        // breaks.
        return android.util.Base64.encodeToString(src, android.util.Base64.NO_WRAP);
    }
}
