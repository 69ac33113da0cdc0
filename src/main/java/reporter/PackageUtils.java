package reporter;

import android.content.Context;
import android.content.pm.PackageManager;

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
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
