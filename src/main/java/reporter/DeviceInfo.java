/*
 * Static helpers for crash reports: process and device identity, file writing and recursive
 * deletion, the manifest sample rate, level names, and MD5 hex digests of text, bytes and files.
 * The digest helpers return null instead of throwing.
 */
package reporter;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Process, file and package facts used by crash reports.
 */
public final class DeviceInfo {

    /**
     * NORMAL: an uncaught crash; SILENT: a report filed in the background; NATIVE: a native crash.
     */
    public enum Level {
        NORMAL, SILENT, NATIVE
    }

    private DeviceInfo() {
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static String getDeviceId() {
        return DeviceIdCache.getDeviceId();
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Writes the whole array and replaces any earlier content. The stream is closed even when
     * write throws, and the exception still reaches the caller.
     */
    public static void writeFile(byte[] content, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content);
        } finally {
            IoHelper.close(out);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) throws IOException {
        // Children are removed first because File.delete fails on a non-empty directory. A null
        // listing is treated as empty, which leaves the final delete to fail if entries remain.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // A file that is already gone counts as deleted. Only a failed delete of an existing file
        // throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /**
     * The name without its extension: "1000.zip" gives "1000".
     */
    public static String parseTimestamp(String fileName) {
        // Cuts at the first dot, so "1000.log.zip" gives "1000". A name with no dot is returned
        // whole.
        int dot = fileName.indexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * The sample rate from the manifest meta-data "hera.sample_rate", or -1 when it is not set.
     */
    public static int readSampleRate(Context context) {
        // Any failure, including an unknown package, falls through to -1, the same value as an
        // absent key.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getInt("hera.sample_rate", -1);
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * The level as the report server names it, e.g. "normal".
     */
    public static String resolveLevel(String region, Level level) {
        // The result depends only on level, e.g. NATIVE gives "native". Locale.US keeps
        // lowercasing stable under locales such as Turkish.
        return level.name().toLowerCase(Locale.US);
    }

    public static boolean isAlwaysFinish(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    /**
     * The signatures' certificate text, joined.
     */
    public static String getSignatureHash(Signature[] signatures) {
        StringBuilder sb = new StringBuilder();
        if (signatures != null) {
            for (Signature s : signatures) {
                sb.append(s.toCharsString());
            }
        }
        return sb.toString();
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            // Gives 32 lowercase hex characters for the 16-byte digest, or null if MD5 cannot be
            // obtained.
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KiB chunks so a large file is hashed without loading it whole.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            // A missing or unreadable file gives null, and the finally block still closes any
            // stream that was opened.
            return null;
        } finally {
            IoHelper.close(in);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff yields an int from 0 to 255, so byte -1 prints as "ff" and each byte fills
            // exactly two digits.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
