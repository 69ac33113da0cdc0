package reporter;

import android.content.Context;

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
        return AppInfoUtils.getLastUpdateTime();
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
