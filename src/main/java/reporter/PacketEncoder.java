/*
 * Turns the byte array given at construction into a compressed, framed packet. encode streams the
 * data through a raw Deflater into a GrowableByteStream created with the key byte, then puts a
 * nine-byte header before the compressed bytes. copy moves the data in 8 KB chunks through a
 * per-thread buffer.
 */
package reporter;

import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PacketEncoder {
    /**
     * One 8192-byte buffer per thread, reused by every copy on that thread, so encoders on
     * different threads never share a buffer.
     */
    private static final ThreadLocal<byte[]> bufferPool = new ThreadLocal<byte[]>() {
        @Override
        protected byte[] initialValue() {
            return newBuffer();
        }

        protected byte[] newBuffer() {
            return new byte[8192];
        }
    };
    private byte[] data;

    private static void copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = bufferPool.get();
        while (true) {
            // read returns -1 at end of stream. A read of 0 bytes writes nothing and loops again.
            int r = from.read(buf);
            if (r != -1) {
                to.write(buf, 0, r);
            } else {
                return;
            }
        }
    }

    public PacketEncoder(byte[] data2) {
        this.data = data2;
    }

    // Output: marker byte 4, compressed length, CRC32 of the compressed data, then the data.
    public byte[] encode(byte key) {
        InputStream in = new ByteArrayInputStream(this.data);
        // The initial capacity is a third of the input length, e.g. 300 bytes for 900 input bytes.
        GrowableByteStream out = new GrowableByteStream(this.data.length / 3, key);
        // Level 1 favours speed over ratio. nowrap true writes raw deflate with no zlib header or
        // Adler-32 trailer, so a reader must also inflate with nowrap.
        Deflater deflater = new Deflater(1, true);
        DeflaterOutputStream def = new DeflaterOutputStream(out, deflater);
        try {
            copy(in, def);
            // finish flushes the remaining compressed bytes before toByteArray reads them; without
            // it the output would be cut short.
            def.finish();
            def.close();
            byte[] zipedFile = out.toByteArray();
            int len = zipedFile.length;
            CRC32 crc32 = new CRC32();
            crc32.update(zipedFile);
            // The unsigned 32-bit CRC is cast to int, keeping its low 32 bits, so values above
            // Integer.MAX_VALUE turn negative but keep the same bits.
            int code = (int) crc32.getValue();
            // For example, 100 compressed bytes give a 109-byte result.
            byte[] results = new byte[(zipedFile.length + 9)];
            results[0] = 4;
            byte[] lenBytes = ByteUtils.toBytes(len);
            results[1] = lenBytes[0];
            results[2] = lenBytes[1];
            results[3] = lenBytes[2];
            results[4] = lenBytes[3];
            byte[] codeBytes = ByteUtils.toBytes(code);
            results[5] = codeBytes[0];
            results[6] = codeBytes[1];
            results[7] = codeBytes[2];
            results[8] = codeBytes[3];
            System.arraycopy(zipedFile, 0, results, 9, zipedFile.length);
            return results;
        } catch (IOException e) {
            // An IOException from these in-memory streams is rethrown unchecked, so callers need
            // no throws clause.
            throw new IllegalStateException(e);
        } finally {
            Closeables.closeQuietly(in);
            // end frees the Deflater's native memory. Closing the stream does not free it for a
            // Deflater supplied by the caller.
            deflater.end();
        }
    }
}
