/*
 * Compresses a byte range with DEFLATE at the highest level and returns the bytes produced. A
 * write error is swallowed, so the caller gets whatever output was written, possibly empty. end()
 * always runs to release the Deflater.
 */
package reporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class DeflateUtil {

    public static byte[] compress(byte[] buf) {
        return compress(buf, 0, buf.length);
    }


    public static byte[] compress(byte[] buf, int offset, int length) {
        // nowrap is true, so the output is a raw DEFLATE stream with no zlib header or checksum,
        // and a reader needs an Inflater created with nowrap.
        Deflater def = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DeflaterOutputStream gos = new DeflaterOutputStream(outputStream, def);

        try {
            gos.write(buf, offset, length);
            gos.finish();
            gos.flush();
        } catch (Exception e) {

        } finally {
            try {
                gos.close();
            } catch (IOException e) {
            }
            def.end();
        }
        return outputStream.toByteArray();
    }

}
