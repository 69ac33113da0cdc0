/*
 * Loads a checksummed, deflate-compressed byte payload by path, choosing between the bundled asset
 * and a local file, and returns it as a ByteBuffer or null on any failure. openStream opens both
 * candidates, compares the int each carries after a leading marker byte, and keeps the stream with
 * the larger value. readBuffer then reads on from that stream's current position: a length and
 * CRC32 header, then the inflated data, which must match the checksum. The static resolver set
 * through setFileResolver is shared by every call and decides where the local file is found.
 */
package reporter;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ByteBufferLoader {
    private static FileResolver fileResolver;
    private static final LruStringCache cache = new LruStringCache(1024);

    public interface FileResolver {
        File resolve(Context ctx, String cacheKey);
    }

    /**
     * Returns null when neither the asset nor a local file could be opened; otherwise the chosen
     * stream is closed here once readBuffer has returned.
     */
    public static ByteBuffer load(Context context, String path) {
        InputStream is = openStream(context, path);
        if (is != null) {
            ByteBuffer buffer = readBuffer(is);
            IoHelper.close(is);
            return buffer;
        }
        return null;
    }

    // Prefers the local file over the bundled asset when its header number is higher.
    private static InputStream openStream(Context context, String path) {
        // assetSize stays 0 when the asset cannot be opened, so any local file whose header value
        // is above 0 wins; a malformed asset header gives -1.
        InputStream assetStream = null;
        int assetSize = 0;
        try {
            assetStream = context.getAssets().open(path);
            assetSize = readUncompressedSize(assetStream);
        } catch (Exception e) {
        }
        File cachedFile = null;
        // Without a resolver the file is looked up by the same path in the app's private files
        // directory.
        if (fileResolver != null) {
            cachedFile = fileResolver.resolve(context, path);
        } else {
            cachedFile = context.getFileStreamPath(path);
        }
        if (cachedFile != null && cachedFile.isFile()) {
            try {
                FileInputStream fis = new FileInputStream(cachedFile);
                int cachedSize = readUncompressedSize(fis);
                // Ties keep the asset; the losing stream is closed, and the winner is left just
                // past its five header bytes so readBuffer starts at the length field.
                if (cachedSize > assetSize) {
                    IoHelper.close(assetStream);
                    assetStream = fis;
                } else {
                    IoHelper.close(fis);
                }
            } catch (Exception e2) {
            }
        }
        return assetStream;
    }

    // Header: data length, then the CRC32 as two unsigned shorts, then raw deflate data.
    private static ByteBuffer readBuffer(InputStream dataStream) {
        InflaterInputStream zipStream = null;
        // true selects raw deflate with no zlib wrapper; end() in the finally block frees the
        // inflater's native memory whatever the outcome.
        Inflater inflater = new Inflater(true);
        try {
            DataInputStream dis = new DataInputStream(dataStream);
            int capacity = dis.readUnsignedShort();
            // Example: shorts 0x1234 and 0x5678 combine to 0x12345678, the form CRC32.getValue()
            // returns as an unsigned 32-bit value in a long.
            long expectedChecksum = ((long) dis.readUnsignedShort() << 16) | dis.readUnsignedShort();
            // The length is an unsigned short, so a payload holds at most 65535 bytes, and the
            // buffer is sized before inflating.
            byte[] buffer = new byte[capacity];
            zipStream = new InflaterInputStream(dataStream, inflater);
            IoHelper.readFully(zipStream, buffer);
            CRC32 crc32 = new CRC32();
            crc32.update(buffer);
            if (crc32.getValue() != expectedChecksum) {
                return null;
            }
            return ByteBuffer.wrap(buffer);
        } catch (Exception e) {
            return null;
        } finally {
            IoHelper.close(zipStream);
            inflater.end();
        }
    }

    /**
     * Returns the big-endian int that follows a first byte of 2, or -1 when that byte differs, the
     * stream has ended or reading fails.
     */
    private static int readUncompressedSize(InputStream stream) {
        try {
            int magic = stream.read();
            if (magic != 2) {
                return -1;
            }
            DataInputStream dis = new DataInputStream(stream);
            return dis.readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void setFileResolver(FileResolver resolver) {
        fileResolver = resolver;
    }
}
