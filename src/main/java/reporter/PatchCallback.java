package reporter;

import java.io.File;

/**
 * The hot-patch manager as the downloader and scheduler see it.
 */
public interface PatchCallback<T> {
    void scheduleCheck();

    void onDownloadSuccess(File file);
}
