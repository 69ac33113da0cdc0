package reporter;

import android.app.Application;

import java.util.List;

/**
 * The crash SDK's settings (CrashCaptureConfig and CrashReporter implement it).
 */
public interface CrashConfig extends BasicInfoCollector.AppInfo {
    Application getApplication();

    String getAppId2();

    List<BaseCrashCollector> getEventList();

    boolean isOfflineAllowed();

    /**
     * The settings the wrapping handler uses; the same settings unless overridden.
     */
    default CrashConfig getWrapperConfig() {
        return this;
    }

    /**
     * The build that reported: the version name unless overridden.
     */
    default String getFlavor() {
        return getVersionName();
    }

    default String getVersionName() {
        try {
            Application app = getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    String getToken();

    String getChannel();

    String getRegion();

    Decoder getDecoder();

    String getAppIdValue();

    boolean isEnabled();

    boolean isDebug();

    int getRetryCount();
}
