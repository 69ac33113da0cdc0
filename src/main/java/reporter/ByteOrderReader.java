/*
 * Reads big- or little-endian integers from a byte array at a given offset; any order other than
 * BIG_ENDIAN is read as little-endian.
 */
package reporter;

import java.nio.ByteOrder;

public final class ByteOrderReader {
    public static int readInt(byte[] buffer, int offset, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            // Masking with 0xFF stops sign extension; bytes 01 02 03 04 give 0x01020304 here and
            // 0x04030201 in the other branch.
            return (((buffer[offset++] & 0xFF) << 24) |
                    ((buffer[offset++] & 0xFF) << 16) |
                    ((buffer[offset++] & 0xFF) << 8) |
                    ((buffer[offset] & 0xFF) << 0));
        } else {
            return (((buffer[offset++] & 0xFF) << 0) |
                    ((buffer[offset++] & 0xFF) << 8) |
                    ((buffer[offset++] & 0xFF) << 16) |
                    ((buffer[offset] & 0xFF) << 24));
        }
    }

    public static short readShort(byte[] buffer, int offset, ByteOrder order) {
        if (order == ByteOrder.BIG_ENDIAN) {
            // The first byte is left unmasked because the short cast drops its extended bits: FF
            // 80 gives 0xFF80, which is -128.
            return (short) ((buffer[offset] << 8) | (buffer[offset + 1] & 0xFF));
        } else {
            return (short) ((buffer[offset + 1] << 8) | (buffer[offset] & 0xFF));
        }
    }
}
