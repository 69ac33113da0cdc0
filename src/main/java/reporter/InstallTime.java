package reporter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's first-install time, from the package manager; 0 when it can't be read.
 */
public final class InstallTime {
    public static long get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
