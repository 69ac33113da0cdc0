/*
 * Computes the CRC-32 checksum of a file or of a stream. The file overload opens a buffered
 * stream, hands it to the stream overload and closes it through StreamUtils2.closeQuietly.
 */
package reporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class Crc32Utils {

    public static long crc32(final File file) throws IOException {
        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(file));
            return crc32((InputStream)input);
        } finally {
            StreamUtils2.closeQuietly(input);
        }
    }

    /**
     * Reads 4096-byte chunks until read reports end of stream. The stream stays open for the
     * caller, and an empty stream yields 0.
     */
    public static long crc32(final InputStream in) throws IOException {
        final CRC32 crc = new CRC32();
        final byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            crc.update(buf, 0, len);
        }
        return crc.getValue();
    }

}
