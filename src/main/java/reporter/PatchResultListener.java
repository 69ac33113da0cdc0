/*
 * Callbacks that a patch loader can invoke at each stage of receiving, loading and applying a
 * Tinker patch, through to the final result or failure.
 */
package reporter;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface PatchResultListener {

    void onIntentReceived(Intent intent);

    void onPatchInfoLoaded(File path, SharePatchInfo info, String patchMd5);

    /**
     * patchSuccess is an int status rather than a boolean.
     */
    void onPatchApplied(File patchDirFile, File patchFile, String patchMd5, int patchSuccess);

    void onPatchException(File path, Throwable throwable);

    void onPatchVersionCompared(File patchDirectory, String oldVer, String newVer);

    void onDexLoadFailed(File patchDirectory, List<File> ignoreChangeFile, Throwable throwable);

    void onPatchResult(File patchDirectory, boolean success, long timeCost);

    void onPatchError(File patchDirectory, int errorCode);
}
