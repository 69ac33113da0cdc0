/*
 * Callbacks for a file download's lifecycle: errors, failed attempts, retries, per-file start,
 * progress, verification and finish, and success with or without an MD5. Attempt numbers go to the
 * failure, verification and retry callbacks.
 */
package reporter;

import java.io.File;

public interface DownloadCallback {
    void onError(int errorCode, Throwable throwable);
    void onFailure(Throwable throwable, int attempt);
    void onDownloadSuccess(String url, String packageName, File file);
    void onDownloadSuccessWithMd5(String url, String packageName, File file, String md5);

    void onFileStart(File file, int totalSize);
    void onFileFinished(File file, int code);

    void onFileVerified(File file, int attempt, boolean isValid);
    void onFileRetry(File file, int attempt);
    void onFileProgress(File file, int progress, long size);
}
