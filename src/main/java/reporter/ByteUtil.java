/*
 * Byte helpers: little-endian conversion of primitives to arrays, random keys drawn from one
 * shared, lazily created SecureRandom, concatenation, and Base64 encoding.
 */
package reporter;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class ByteUtil {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static volatile SecureRandom secureRandom;

    public static byte[] fromByte(byte value) {
        return new byte[]{value};
    }

    /**
     * Low byte first, so 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] fromShort(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Only the low 8 bits of each char are kept, so characters above 255 lose their high byte.
     */
    public static byte[] fromChars(char h, char l) {
        return new byte[]{(byte) (h & 255), (byte) (l & 255)};
    }

    public static byte[] fromLong(long value) {
        return new byte[]{(byte) ((int) value), (byte) ((int) (value >> 8)), (byte) ((int) (value >> 16)), (byte) ((int) (value >> 24)), (byte) ((int) (value >> 32)), (byte) ((int) (value >> 40)), (byte) ((int) (value >> 48)), (byte) ((int) (value >> 56))};
    }

    public static byte[] randomBytes2() {
        byte[] key = new byte[2];
        getSecureRandom().nextBytes(key);
        return key;
    }

    public static byte[] randomBytes4() {
        byte[] key = new byte[4];
        getSecureRandom().nextBytes(key);
        return key;
    }

    /**
     * This is double-checked lazy creation; the volatile field lets other threads see the finished
     * instance.
     */
    public static SecureRandom getSecureRandom() {
        if (secureRandom != null) {
            return secureRandom;
        }
        synchronized (ByteUtil.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }
        return secureRandom;
    }

    /**
     * The first array is copied into a buffer sized to the total, and the rest are appended in
     * order. For example, {1,2} and {3} give {1,2,3}. With no arguments the result is null.
     */
    public static byte[] concat(byte[]... data) {
        int length = 0;
        for (byte[] value : data) {
            length += value.length;
        }
        byte[] rawData = null;
        int length2 = 0;
        for (byte[] value2 : data) {
            if (rawData == null) {
                rawData = Arrays.copyOf(value2, length);
                length2 = value2.length;
            } else {
                System.arraycopy(value2, 0, rawData, length2, value2.length);
                length2 += value2.length;
            }
        }
        return rawData;
    }

    public static String encodeBase64(byte[] data) {
        // Flag 3 is NO_PADDING | NO_WRAP, so there is no trailing '=' and no line breaks.
        return Base64.encodeToString(data, 3);
    }
}
