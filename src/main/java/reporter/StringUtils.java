/*
 * Static string helpers: gzip to Base64, SHA-1 hex digests, blank and ASCII checks, null-safe
 * comparison and map lookup, stack trace capture and reading Android system properties. The
 * compression and digest methods swallow every exception and return an empty string or null
 * instead. isBlank is the shared emptiness test.
 */
package reporter;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils {

    public static String gzipBase64(String data) {
        // Null, empty and whitespace-only input give an empty string, the same as a failure.
        if (isBlank(data)) {
            return "";
        }
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes("utf-8"));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            int load = 1024;
            byte[] temp = new byte[load];

            int len;
            while ((len = byteArrayInputStream.read(temp, 0, load)) != -1) {
                //  将临时内存里的数据 写出到 zip 包中
                gzipOutputStream.write(temp, 0, len);
            }

            gzipOutputStream.flush();
            // Closing the gzip stream writes its trailer, so the bytes are taken only after close;
            // taken earlier, the archive would be incomplete.
            gzipOutputStream.close();
            byte[] compressedData = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();

            return new String(Base64.encode(compressedData, Base64.NO_WRAP));

        } catch (Exception ex) {
            return "";
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    public static String mapValueOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map == null) return defaultValue;
        String result = map.get(key);
        return result == null ? defaultValue : result;
    }

    public static boolean isBlank(String str) {
        int strLen;
        // Text made only of characters Character.isWhitespace accepts, such as spaces, tabs and
        // newlines, also counts as blank.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static String gzipWithLength(String data) {
        /*
         长度前缀为 4 字节 int，使用小端模式 LITTLE_ENDIAN 写入
         */
        try {
            // The prefix is data.length(), the char count, not the UTF-8 byte count: for é it is 1
            // while the payload holds 2 bytes. A length of 5 is written as bytes 05 00 00 00.
            byte[] srcByteLength = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length()).array();

            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data.getBytes("UTF-8"));
            gzip.close();
            out.close();
            byte[] bytes = new byte[srcByteLength.length + out.toByteArray().length];
            System.arraycopy(srcByteLength, 0, bytes, 0, 4);
            System.arraycopy(out.toByteArray(), 0, bytes, 4, out.toByteArray().length);

            // URL_SAFE alone keeps Android's line wrapping, so the text may contain newlines; it
            // uses - and _ in place of + and /.
            return Base64.encodeToString(bytes, Base64.URL_SAFE);
        } catch (Exception ex) {
            // Also reached for null data, which fails at data.length().
            return "";
        }
    }

    public static String sha1Hex(String key) {
        try {
            if (StringUtils.isBlank(key)) {
                return null;
            } else {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(key.getBytes("UTF-8"));
                byte[] digest = messageDigest.digest();
                StringBuilder sb = new StringBuilder();
                for (byte aDigest : digest) {
                    // %02x prints a byte's unsigned value as two lowercase hex digits, so -1 gives
                    // ff and 10 gives 0a; the 20-byte digest becomes 40 characters.
                    sb.append(String.format("%02x", aDigest));
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public static boolean isPrintableAscii(String x) {
        // Uses the platform default charset; chars outside ASCII encode to bytes of 0x80 or above,
        // which are negative as Java bytes and fail. Only bytes 32 to 126 pass; empty input
        // returns true.
        byte[] byteArray = x.getBytes();
        for (byte b : byteArray) {
            if (b > 31) {
                if (b < 127) {
                    continue;
                }
            }
            return false; // not printable ascii
        }
        return true;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 使用反射获取system properties属性值
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return 默认值或对应属性值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // The class is hidden from the SDK, so it is reached by reflection; any lookup or
            // invoke failure returns defaultValue.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isNotBlank(final String str) {
        return !isBlank(str);
    }

}
