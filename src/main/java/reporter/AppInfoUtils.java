/*
 * Gathers device and app facts for callers in one place. Ids, channel and debug flag come from
 * AppContextHolder, tags from the remote config, the OS release from Build, and install and update
 * times from the package manager; root is judged by file presence. Each method is a standalone
 * static read with no shared state.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * App facts read from AppContextHolder, RemoteConfig and the package manager.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getDeviceId() {
        return AppContextHolder.getDeviceId();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppChannel() {
        return AppContextHolder.getChannel();
    }

    public static boolean isDebugBuild() {
        return AppContextHolder.isDebugMode();
    }

    /** The tags the remote config is fetched with. */
    public static List<String> getTags() {
        return Arrays.asList(RemoteConfig.instance.getTags());
    }

    public static long getFirstInstallTime() {
        return InstallTime.get(AppContextHolder.getContext());
    }

    public static long getLastUpdateTime() {
        // Needs AppContextHolder to hold a context; a package the manager can't find yields 0.
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether an su binary stands in one of the usual places. */
    public static boolean isRooted() {
        // Returns true at the first listed path that exists, so only these six locations are
        // checked.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
