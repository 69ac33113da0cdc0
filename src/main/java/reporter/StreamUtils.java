/*
 * Reads a stream to its end into bytes or a string, returning null when an IOException occurs.
 */
package reporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static String readString(InputStream input) {
        byte[] data = readBytes(input);
        if (data == null) {
            return null;
        }
        // Decodes with the platform default charset.
        return new String(data);
    }

    public static byte[] readBytes(InputStream input) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (true) {
                // Reads in 8192-byte chunks. The stream is closed only at a normal end, so after
                // an IOException it stays open and closeQuietly can be used.
                int read = input.read(buf);
                if (read == -1) {
                    input.close();
                    return output.toByteArray();
                }
                output.write(buf, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
