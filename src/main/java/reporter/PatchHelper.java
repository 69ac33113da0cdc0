package reporter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Hot-patch facts: the key prefix of this build in tinker.prop, the applied patch, whether a
 * downloaded file is the wanted patch, and the patch's own meta properties.
 */
public final class PatchHelper {
    private PatchHelper() {
    }

    /**
     * "tinker_<versionCode>", so each build reads its own url and md5; null when the package
     * cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String loadKeyPrefix() {
        try {
            Context context = AppContextHolder.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return "tinker_" + info.versionCode;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPatchVersion(ApplicationLike applicationLike) {
        return TinkerIdHelper.getCurrentId(applicationLike);
    }

    /**
     * The target holds the patch when its MD5 is the one the config asks for.
     */
    public static boolean isDownloaded(File target, PatchManager.PatchConfig config) {
        return target.isFile() && config.md5.equalsIgnoreCase(String.valueOf(FileHasher.md5(target)));
    }

    public static String getFileDetail(File file) {
        return file.getName() + "_" + file.length();
    }

    public static boolean isPatchDisabled() {
        return !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(AppContextHolder.getContext());
    }

    /**
     * The patch's assets/package_meta.txt, or null when it has none.
     */
    public static Properties readProperties(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry("assets/package_meta.txt");
            if (entry == null) {
                return null;
            }
            Properties props = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                props.load(in);
            }
            return props;
        } catch (Exception e) {
            return null;
        }
    }
}
