/*
 * Returns the CRC-32 of a byte array, or -1 if computing it throws, a value no real checksum
 * equals.
 */
package reporter;

import java.util.zip.CRC32;

public class Crc32Calculator {
    public static long calculate(byte[] data) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            return crc32.getValue();
        } catch (Exception e) {
            return -1;
        }
    }
}
