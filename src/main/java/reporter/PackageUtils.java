package reporter;

import android.content.Context;

/**
 * Facts of this app's own package.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The version name, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
