/*
 * Compresses and decompresses whole byte arrays with GZIP in memory, copying through a 4 KB buffer
 * in both directions. Each method closes its streams in a finally block and swallows any close
 * error. Only failures from reading or writing therefore propagate as IOException.
 */
package reporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    public static byte[] compress(byte[] source) throws IOException {
        byte[] result = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            bais = new ByteArrayInputStream(source);
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            while ((n = bais.read(buffer)) != -1) {
                gzip.write(buffer, 0, n);
            }
            gzip.flush();
            // finish writes the GZIP trailer into baos, so toByteArray sees a complete stream.
            // Closing afterwards does not change the result, because it has already been captured.
            gzip.finish();
            result = baos.toByteArray();
        }  finally {
            // If a constructor throws, the later streams are still null; the close calls then
            // throw NullPointerException, which these catch blocks absorb.
            try {
                bais.close();
            } catch (Exception ignored) {}
            try {
                baos.close();
            } catch (Exception ignored) {}
            try {
                gzip.close();
            } catch (Exception ignored) {}
        }
        return result;
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bbis = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream bbos = null;
        byte[] result = null;

        try {
            bbis = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the header, so input without a valid header
            // fails here with an IOException before anything is copied.
            gzip = new GZIPInputStream(bbis);
            byte[] buf = new byte[1024 * 4];
            bbos = new ByteArrayOutputStream();
            int num;
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                bbos.write(buf, 0, num);
            }
            bbos.flush();
            result = bbos.toByteArray();
        } finally {
            try {
                bbos.close();
            } catch (Exception ignored) {}
            try {
                gzip.close();
            } catch (Exception ignored) {}
            try {
                bbis.close();
            } catch (Exception ignored) {}
        }
        return result;
    }
}
