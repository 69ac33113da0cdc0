/*
 * Converts between an int and its four big-endian bytes.
 */
package reporter;

public class ByteUtils {

    /**
     * The % binds before >>, so the shifts are 8, 16 and 24. Each cast keeps the low eight bits,
     * so 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] toBytes(int i) {

        byte[] result = new byte[4];

        result[3] = (byte) (i % 256);

        result[2] = (byte) (i >> 8 % 256);

        result[1] = (byte) (i >> 16 % 256);

        result[0] = (byte) (i >> 24 % 256);

        return result;
    }


    /**
     * Reads big-endian bytes, the order toBytes writes.
     */
    public static int toInt(byte[] bytes) {
        int value = 0;
        // Shorter arrays are read as they are, so {1, 2} gives 0x0102 and an empty array gives 0.
        for (int i = 0; i < 4 && i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
