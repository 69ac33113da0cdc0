/*
 * Manages report and crash files: the hera folder, which holds per-timestamp log folders, zip
 * files and a bundle folder, along with the crash folders and the private ndk_crash directory. The
 * getter methods build these paths and create folders when they are missing. The clean methods
 * delete files by age, either against a fixed ten-minute window or against a timestamp kept in
 * preferences. Deletion goes through DeviceInfo.deleteFile, and every IOException it throws is
 * ignored, so cleaning is best effort.
 */
package reporter;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReportFileManager {

    /**
     * Deletes each listed report file last modified more than ten minutes (600000 ms) ago; a file
     * touched 11 minutes ago is removed, while one touched 9 minutes ago stays.
     */
    static void cleanStaleHeraFiles(Context context) {
        List<File> files = ReportTimestamps.getReportFiles(context);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long now = System.currentTimeMillis();
        for (File file : files) {
            long last = file.lastModified();
            long delta = now - last;
            boolean isStale = delta > TimeUnit.MINUTES.toMillis(10L);
            if (isStale) {
                try {
                    DeviceInfo.deleteFile(file);
                } catch (IOException ignored) {}
            }
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void cleanOldReports(Context context) {
        long timestamp = PrefsHelper2.getTimestamp(context);
        // A missing or non-positive stored timestamp means there is nothing to clean.
        if (timestamp <= 0) return;

        File dir = new File(context.getFilesDir(), "hera");
        File ndk = context.getDir("ndk_crash", Context.MODE_PRIVATE);

        if (timestamp > System.currentTimeMillis()) {
            // The stored timestamp lies ahead of the clock: drop all stored reports.
            try {
                DeviceInfo.deleteFile(dir);
            } catch (IOException ignored) {
            }
            try {
                DeviceInfo.deleteFile(ndk);
            } catch (IOException ignored) {
            }
        } else {
            // Delete the zip files in the hera dir that are older than the timestamp.
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".zip")
                                && ReportTimestamps.getTimestampOf(DeviceInfo.parseTimestamp(file.getName())) < timestamp) {
                            try {
                                DeviceInfo.deleteFile(file);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
            // Delete the log files in ndk_crash that are older than the timestamp; their names hold seconds.
            if (ndk.exists()) {
                File[] files = ndk.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".log")
                                && ReportTimestamps.getTimestampOf(DeviceInfo.parseTimestamp(file.getName())) * 1000L < timestamp) {
                            try {
                                DeviceInfo.deleteFile(file);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the external and internal crash folders, the hera folder and the ndk_crash directory
     * with their contents. After ndk_crash is deleted, getNdkCrashDir is called so that the
     * directory exists again.
     */
    static void clearCrashFiles(Context ctx) {
        File externalDir = ctx.getExternalFilesDir(null);
        if (externalDir != null) {
            File crashFiles = new File(externalDir, "crash");
            if (crashFiles.exists()) {
                try {
                    DeviceInfo.deleteFile(crashFiles);
                } catch (IOException ignored) {
                }
            }
        }

        File oldCrashFiles = new File(ctx.getFilesDir(), "crash");
        if (oldCrashFiles.exists()) {
            try {
                DeviceInfo.deleteFile(oldCrashFiles);
            } catch (IOException ignored) {
            }
        }

        File heraFiles = new File(ctx.getFilesDir(), "hera");
        if (heraFiles.exists()) {
            try {
                DeviceInfo.deleteFile(heraFiles);
            } catch (IOException ignored) {
            }
        }

        File ndk = ctx.getDir("ndk_crash", Context.MODE_PRIVATE);
        if (ndk.exists()) {
            try {
                DeviceInfo.deleteFile(ndk);
                getNdkCrashDir(ctx);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Creates the folder only when asked, and mkdir makes just this one level inside the files
     * directory.
     */
    static File getCrashDir(Context ctx, boolean create) {
        File crashDir = new File(ctx.getFilesDir(), "crash");
        if (create) {
            if (!crashDir.exists()) {
                crashDir.mkdir();
            }
        }
        return crashDir;
    }

    static File getHeraDir(Context ctx) {
        File heraDir = new File(ctx.getFilesDir(), "hera");
        if (!heraDir.exists()) {
            heraDir.mkdir();
        }
        return heraDir;
    }

    static File getHeraRootDir(Context ctx) {
        return getHeraDir(ctx);
    }

    /**
     * Names the zip after the logs folder, so a folder named 12345 gives hera/12345.zip.
     */
    public static File getZipFileFor(Context ctx, File logsDir) {
        String name = logsDir.getName();
        File heraDir = getHeraDir(ctx);
        return new File(heraDir, name + ".zip");
    }

    /**
     * Each call makes a folder named by the current time in milliseconds, so two calls in the same
     * millisecond share one folder.
     */
    public static File createTimestampDir(Context ctx) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        File timestampDir = new File(getHeraRootDir(ctx), timestamp);
        if (!timestampDir.exists()) {
            timestampDir.mkdirs();
        }
        return timestampDir;
    }

    /**
     * Creates only the bundle folder; the returned file inside it, named by the current
     * milliseconds, is not created.
     */
    public static File createBundleFile(Context ctx) {
        long time = System.currentTimeMillis();
        File file = new File(getHeraRootDir(ctx), "bundle");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, String.valueOf(time));
    }

    static File getNdkCrashDir(Context ctx) {
        File crashDir = ctx.getDir("ndk_crash", Context.MODE_PRIVATE);
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        return crashDir;
    }
}
