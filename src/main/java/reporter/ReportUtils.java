/*
 * Static helpers for device reporting: reading the Android ID setting, loading a version-tagged
 * private file, finding the interface that owns an address, serialising device id and serial
 * number into a FlatBuffers table, and tagging a URL with a package checksum and version code. The
 * methods are independent of each other. The lookups return null on failure rather than throwing.
 */
package reporter;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

public class ReportUtils {


    public static String getAndroidId(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The setting key is built from a byte array in the default charset. Any exception,
            // such as one from a null context, yields null.
            return Settings.Secure.getString(resolver,
                    new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 95, 105, 100}, Charset.defaultCharset()));
        } catch (Exception e) {
            return null;
        }
    }

    public static TaggedBytes readTaggedFile(Context context, String filename, byte minVersion) {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            try {
                input = context.openFileInput(filename);
                output = new ByteArrayOutputStream();
                if (input == null) {
                    return null;
                }
                // The first byte is the version; only versions above minVersion are read.
                byte version = (byte) input.read();
                // An empty file makes read() return -1, which becomes byte -1 and is refused for
                // any minVersion of -1 or more. Stored bytes above 127 read as negative versions.
                if (minVersion >= version) {
                    return null;
                }
                byte[] temp = new byte[1024];
                // Copies the rest of the stream in 1024-byte chunks until read returns -1, so the
                // payload excludes the version byte.
                while (true) {
                    int read = input.read(temp);
                    if (read < 0) {
                        byte[] payload = output.toByteArray();
                        return new TaggedBytes(version, payload);
                    }
                    output.write(temp, 0, read);
                }
            } catch (IOException e) {
                // A missing file (FileNotFoundException is an IOException) and a read error both
                // give null.
                return null;
            }
        } finally {
            // Both streams are closed on every return path.
            IoCloser.closeQuietly(input);
            IoCloser.closeQuietly(output);
        }
    }

    public static String getInterfaceName(InetAddress address) {
        try {
            // Walks every interface and its addresses and returns the display name of the first
            // interface holding an address equal to the argument. No match, or any exception,
            // gives null.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress current = inetAddresses.nextElement();
                    if (address.equals(current)) {
                        return networkInterface.getDisplayName();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] buildReportBytes(ReportInfo2 reportInfo) {
        reportInfo.getContext();
        // Size 0 lets the builder grow as needed. Strings must be created before the table that
        // refers to them, because FlatBuffers does not allow building nested objects while a table
        // is open.
        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        String deviceId = DeviceInfo.getDeviceId();
        String serialNumber = DeviceInfo.getSerialNumber();
        int valueOffset = createStringOffset(builder, deviceId);
        int serialOffset = createStringOffset(builder, serialNumber);
        // The first two table fields are passed as 0. finish writes the root offset, so the buffer
        // is complete before copying.
        builder.finish(ReportTable.createReportTable(builder, 0, 0, valueOffset, serialOffset));
        ByteBuffer buffer = builder.dataBuffer();
        // The builder fills its buffer from the end, so the finished bytes start at position() and
        // run for offset() bytes; the copy takes exactly that slice.
        int size = builder.offset();
        byte[] result = new byte[size];
        System.arraycopy(buffer.array(), buffer.position(), result, 0, size);
        return result;
    }

    public static int createStringOffset(FlatBufferBuilder builder, String value) {
        // A null value gives 0 instead of a string offset, so no string is referenced for it.
        return value == null ? 0 : builder.createString(value);
    }

    /**
     * Same slice copy as in buildReportBytes; without a prior finish the bytes lack a root offset.
     */
    public static byte[] toBytes(FlatBufferBuilder builder) {
        ByteBuffer buffer = builder.dataBuffer();
        byte[] array = buffer.array();
        int offset = buffer.position();
        int size = builder.offset();
        byte[] result = new byte[size];
        System.arraycopy(array, offset, result, 0, size);
        return result;
    }

    public static String addQueryParams(Context context, String url) {
        String packageName = context.getPackageName();
        int versionCode = PackageChecker.getVersionCode(context);
        CRC32 crc = new CRC32();
        crc.update(packageName.getBytes());
        // p is the CRC32 of the package name's bytes in the default charset, printed as an
        // unsigned decimal. The separator depends on where '?' sits, shown here for versionCode 7:
        // "a/b?" becomes "a/b?p=<crc>&v=7", "a/b?x=1" becomes "a/b?x=1&p=<crc>&v=7", and "a/b"
        // becomes "a/b?p=<crc>&v=7".
        int lastIndex = url.indexOf('?');
        if (lastIndex == url.length() - 1) {
            return String.format(Locale.US, "%sp=%d&v=%d", url, crc.getValue(), versionCode);
        } else if (lastIndex > 0) {
            return String.format(Locale.US, "%s&p=%d&v=%d", url, crc.getValue(), versionCode);
        } else {
            return String.format(Locale.US, "%s?p=%d&v=%d", url, crc.getValue(), versionCode);
        }
    }
}
