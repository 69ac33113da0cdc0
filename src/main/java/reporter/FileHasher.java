package reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 hashes of files and texts, and the key the weather query and the H5 token are encrypted
 * with. The key is the setting weather.des.key (hosts.properties), shared with the weather
 * server.
 */
public final class FileHasher {

    private FileHasher() {
    }

    public static String getKey() {
        return HostSettings.get("weather.des.key", "");
    }

    /**
     * Lowercase hex MD5 of the file's bytes, or null when the file cannot be read.
     */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text, or null for null text.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A file name for a URL: its MD5, or its hash code when MD5 is not available.
     */
    public static String hash(String url) {
        String md5 = md5(url);
        return md5 != null ? md5 : String.valueOf(String.valueOf(url).hashCode());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
