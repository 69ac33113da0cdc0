/*
 * Looks up packages through PackageManager: whether one is installed, and this app's own version
 * code.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed packages.
 */
public final class PackageChecker {
    private PackageChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package details. Only the lookup's success matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This app's version code, or 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            // Uses the int versionCode field, which is why the deprecation warning is suppressed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
