/*
 * Turns a report into zip bytes and posts them to the URL in the bean's token, with the bean's
 * fields as query parameters. The zip is first saved to the file ReportFileManager names, and only
 * an accepted upload deletes that file and the report directory. Every failure is logged and
 * returned as false.
 */
package reporter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Packs a crash report as a zip (crash.log plus the collected files), keeps it under hera/ until
 * the report endpoint (the bean's token) accepts it, then deletes it.
 */
public final class CrashUploader {
    private static final OkHttpClient client = new OkHttpClient();

    private CrashUploader() {
    }

    public static byte[] zip(CrashReport report) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(bos);
        // The cast holds because a CrashReport's store is always its ReportStore.
        CrashReport.ReportStore store = (CrashReport.ReportStore) report.getMemoryStore();
        // crash.log always comes first, then the files in the order they were put; a collected
        // file named crash.log makes ZipOutputStream throw for the duplicate entry, which upload
        // turns into false.
        zos.putNextEntry(new ZipEntry("crash.log"));
        zos.write(store.getCrashLog());
        zos.closeEntry();
        for (Map.Entry<String, byte[]> f : store.getFiles().entrySet()) {
            zos.putNextEntry(new ZipEntry(f.getKey()));
            zos.write(f.getValue());
            zos.closeEntry();
        }
        zos.close();
        return bos.toByteArray();
    }

    /**
     * Returns true when the server accepted the report.
     */
    public static boolean upload(Context context, UploadBean bean) {
        if (bean == null || bean.report == null || bean.token == null) {
            return false;
        }
        File zipFile = null;
        try {
            byte[] zip = zip(bean.report);
            // Without a directory nothing is written to disk, and nothing is deleted after
            // success.
            if (bean.report.getDir() != null) {
                zipFile = ReportFileManager.getZipFileFor(context, bean.report.getDir());
                DeviceInfo.writeFile(zip, zipFile);
            }
            // String.valueOf writes a null field as the text "null" rather than dropping the
            // parameter.
            Uri url = Uri.parse(bean.token).buildUpon()
                    .appendQueryParameter("channel", String.valueOf(bean.channel))
                    .appendQueryParameter("level", String.valueOf(bean.level))
                    .appendQueryParameter("flavor", String.valueOf(bean.flavor))
                    .appendQueryParameter("retry", String.valueOf(bean.retryCount))
                    .appendQueryParameter("platform", String.valueOf(bean.platform))
                    .appendQueryParameter("sig", String.valueOf(bean.signature))
                    .build();
            Request request = new Request.Builder().url(url.toString())
                    .post(RequestBody.create(MediaType.parse("application/zip"), zip)).build();
            // try-with-resources closes the response and frees the connection; any non-2xx status
            // leaves the zip and the directory on disk.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w("hera.upload", "report endpoint answered " + response.code());
                    return false;
                }
            }
            if (zipFile != null) {
                DeviceInfo.deleteFile(zipFile);
            }
            if (bean.report.getDir() != null) {
                DeviceInfo.deleteFile(bean.report.getDir());
            }
            return true;
        } catch (Exception e) {
            Log.w("hera.upload", "upload failed", e);
            return false;
        }
    }
}
