package reporter;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Answers questions about the app and the device; subclasses say where each answer comes from.
 */
public abstract class BaseAppInfoProvider {

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    /** When the running version was installed (the last update, or the first install). */
    public long getCurrentInstallTime() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public abstract String getDeviceId();

    public abstract String getOsVersion();

    public abstract String getAppChannel();

    public abstract String getPackageVersion();

    public abstract boolean isDebugBuild();

    public abstract List<String> getTags();

    public abstract long getFirstInstallTime();

    public abstract long getLastUpdateTime();

    public abstract boolean isFirstInstall();

    public abstract long getTotalMemory();

    public abstract long getAvailableMemory();

    public abstract String getDeviceName();

    public abstract boolean isRooted();
}
