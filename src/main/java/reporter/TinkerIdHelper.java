/*
 * Finds the application's patch directory, reads the patch info file while holding its lock file,
 * and returns the newVersion it records. A null application, a missing directory or unreadable
 * info each give null.
 */
package reporter;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * The id (MD5) of the patch Tinker has applied, or null when there is none.
 */
public final class TinkerIdHelper {
    private TinkerIdHelper() {
    }

    public static String getCurrentId(ApplicationLike applicationLike) {
        if (applicationLike == null) {
            return null;
        }
        File patchDir = SharePatchFileUtil.getPatchDirectory(applicationLike.getApplication());
        if (patchDir == null) {
            return null;
        }
        // Both files sit in the patch directory, addressed by its absolute path.
        File infoFile = SharePatchFileUtil.getPatchInfoFile(patchDir.getAbsolutePath());
        File lockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDir.getAbsolutePath());
        SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(infoFile, lockFile);
        return info == null ? null : info.newVersion;
    }
}
