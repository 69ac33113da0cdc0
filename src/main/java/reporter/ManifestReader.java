/*
 * Looks up the application's manifest meta-data through the package manager on every call, with no
 * caching, and returns values as strings.
 */
package reporter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads a meta-data value of the manifest each time it is asked.
 */
public final class ManifestReader {
    /**
     * Null when the lookup throws or the manifest declares no meta-data.
     */
    static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context context, String key) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        // Non-string values become text, so an integer 5 returns "5"; a missing key gives null.
        return value == null ? null : String.valueOf(value);
    }
}
