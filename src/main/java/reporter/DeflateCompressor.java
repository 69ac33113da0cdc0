/*
 * Compresses and expands byte arrays with in-memory zlib streams, and returns null instead of
 * throwing on an I/O error.
 */
package reporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * The "deflate" content encoding (zlib). A failure gives null.
 */
public class DeflateCompressor implements ContentEncoder.Codec {
    @Override
    public byte[] encode(byte[] message) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The try-with-resources close finishes the deflate stream, so bos is read only after the
        // last compressed bytes are flushed.
        try (DeflaterOutputStream out = new DeflaterOutputStream(bos)) {
            out.write(message);
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }

    @Override
    public byte[] decode(byte[] message) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(message))) {
            byte[] buf = new byte[4096];
            int n;
            // Loops until read reports end of stream. Corrupt input raises an IOException and so
            // gives null.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }
}
