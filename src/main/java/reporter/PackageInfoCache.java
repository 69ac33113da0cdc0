/*
 * Answers whether a package is installed and enabled, and what its version code is. Each answer is
 * cached in static maps keyed by package name, so later calls skip the PackageManager. Entries are
 * never removed, so a package installed, removed or toggled after its first query keeps the first
 * answer.
 */
package reporter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用是否安装的检测Util
 */
@Deprecated
public class PackageInfoCache {

    private static Map<String, Boolean> installedCache = new HashMap<>(100);
    private static Map<String, Boolean> enabledCache = new HashMap<>(100);
    private static Map<String, Integer> versionCodeCache = new HashMap<>(100);

    /**
     * 应用已安装且可用，结果缓存
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return enabled
     */
    public static boolean isEnabled(Context context, final String pkgName) {
        // First query for this package. A lookup failure of any kind stores false as both its
        // installed and enabled state.
        if (!installedCache.containsKey(pkgName)) {
            ApplicationInfo info = null;

            try {
                info = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(pkgName, 0);
                installedCache.put(pkgName, true);
            } catch (Throwable e) {
                installedCache.put(pkgName, false);
                enabledCache.put(pkgName, false);
            }

            if (info != null) {
                enabledCache.put(pkgName, info.enabled);
                return info.enabled;
            }
        } else {
            Boolean installed = installedCache.get(pkgName);
            Boolean enabled = enabledCache.get(pkgName);

            // Cached path: returns true only when both maps hold true for the package.
            return installed != null && installed && (enabled != null && enabled);
        }

        return false;
    }

    public static boolean isInstalled(Context context, String pkgName) {
        // Called only to fill installedCache for the package on its first query.
        isEnabled(context, pkgName);

        Boolean result = installedCache.get(pkgName);
        return result != null && result;
    }

    public static int getVersionCode(Context context, String pkgName) {

        // Only successful lookups are cached.
        if (!versionCodeCache.containsKey(pkgName)) {
            int versionCode;

            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
                versionCode = info.versionCode;
                versionCodeCache.put(pkgName, versionCode);
            } catch (Exception ex) {
                // A failed lookup stores nothing, so a missing package is queried again on every
                // call and returns 0 each time.
                return 0;
            }

            return versionCode;
        } else {
            Integer versionCode = versionCodeCache.get(pkgName);
            return versionCode != null ? versionCode : 0;
        }
    }
}
