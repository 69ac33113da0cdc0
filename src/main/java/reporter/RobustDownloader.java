/*
 * Downloads a file over OkHttp on a background thread, retrying up to three times, and reports a
 * download to the callback only when its digest check passes. download lazily creates one
 * DefaultDownloader. That downloader runs at most one DownloadTask at a time through a bolts
 * background task and drops requests that arrive while one is in flight. Each attempt streams the
 * response into the target file while computing its MD5, then compares the hex digest with the
 * request's key.
 */
package reporter;

import android.os.SystemClock;

import bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A robust downloader which will retry the file download when needed
 */
public final class RobustDownloader {

    /**
     * Created on the first download and then reused, so its single-task guard covers every call
     * made through this class.
     */
    private static Downloader downloader;

    public static void download(DownloadRequest request, File targetFile, PatchCallback callback) {
        if (downloader == null) {
            downloader = new DefaultDownloader();
        }
        downloader.download(request, targetFile, callback);
    }

    interface Downloader {
        void download(DownloadRequest request, File targetFile, PatchCallback callback);
    }

    static final class DefaultDownloader implements Downloader {
        private final OkHttpClient httpClient;

        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            httpClient = builder.build();
        }

        /**
         * Holds the running task, with null meaning idle; it is shared between the calling thread
         * and the continuation that clears it.
         */
        final AtomicReference<DownloadTask> currentTask = new AtomicReference<>(null);

        @Override
        public final void download(final DownloadRequest request, File targetFile, PatchCallback callback) {
            // only a single download task is ok
            final DownloadTask task = new DownloadTask(httpClient, request, targetFile, callback);
            // If another task is already set, this request is dropped and its callback is never
            // called.
            if (currentTask.compareAndSet(null, task)) {
                // continueWith runs whether the task returned or threw, and the slot is cleared
                // only if it still holds this task.
                Task.callInBackground(task).continueWith(new TaskContinuation() {
                    @Override
                    public Object then(Task t) {
                        // clear current task
                        currentTask.compareAndSet(task, null);

                        return null;
                    }
                });
            }
        }
    }

    static final class DownloadTask implements Callable {
        PatchCallback callback;
        private OkHttpClient httpClient;
        private DownloadRequest request;
        private final File targetFile;

        DownloadTask(OkHttpClient httpClient, DownloadRequest request, File targetFile, PatchCallback callback) {
            this.httpClient = httpClient;
            this.request = request;
            this.targetFile = targetFile;
            this.callback = callback;
        }

        private boolean attemptDownload() {
            String currentKey;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            MessageDigest messageDigest;

            // Each 1 KB chunk goes to both the file and the digest, so the hash covers exactly the
            // bytes written.
            byte[] data = new byte[1024];
            int count;

            try {
                messageDigest = MessageDigest.getInstance("MD5");
                // Opening without append truncates the target file, so every retry starts from an
                // empty file.
                fos = new FileOutputStream(targetFile);
                // start downloading the file
                inputStream = httpClient.newCall(new Request.Builder()
                        .url(HostSettings.resolve(request.getUrl()))
                        .build()).execute().body().byteStream();
                // read returns -1 at end of stream, which ends the loop.
                while ((count = inputStream.read(data)) > 0) {
                    fos.write(data, 0, count);
                    messageDigest.update(data, 0, count);
                }
                currentKey = HexHasher.toHex(messageDigest.digest());

                // check with expected key
                String expected = request.getAppKey();
                // A mismatch counts as a failed attempt, the same as an exception, so call tries
                // again.
                if (currentKey == null || !currentKey.equals(expected)) {
                    return false;
                }

                // key matched
                return true;
            } catch (IOException | NoSuchAlgorithmException e) {
                String errMsg = e.getMessage();
                EventTracker.logEvent("DownloadRobustFailed", errMsg);
            } catch (Exception e) {
                // any other failure counts as a failed attempt
                EventTracker.logEvent("DownloadRobustFailed", String.valueOf(e));
            } finally {
                // close the streams
                if (fos != null) {
                    IoHelper.closeQuietly(fos);
                }
                if (inputStream != null) {
                    IoHelper.closeQuietly(inputStream);
                }
            }

            // Reached only after a caught exception; by then the finally block has closed the
            // streams.
            return false;
        }

        @Override
        public final Object call() {
            int fails = 0;

            boolean success = false;

            // Allows at most three attempts. After failure n it sleeps n seconds, so three
            // failures cost 1 s, 2 s and 3 s, with the last sleep happening before giving up.
            while (fails < 3) {
                success = attemptDownload();
                if (success) {
                    break;
                }
                ++fails;
                // wait for some times
                SystemClock.sleep(fails * 1000);
            }

            // notify when success
            if (success) {
                // There is no callback on final failure; failures show only in the events logged
                // by attemptDownload.
                callback.onDownloadSuccess(targetFile);
            }

            return null;
        }
    }
}
