package reporter;

import java.util.zip.CRC32;

public final class Crc32Util {

    private Crc32Util() {
    }

    /**
     * The CRC-32 of data, or -1 when there is no data.
     */
    public static long crc32(byte[] data) {
        if (data == null) {
            return -1;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
