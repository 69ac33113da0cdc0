package reporter;

import android.util.Log;

/**
 * The activation SDK's parameters with their defaults; apps extend it (ActionReceiverRegistrar,
 * NetworkConfig) and override what differs. create(name) gives a default set under a name.
 */
public class ReportBuilder implements ReportParamProvider {
    private final String name;

    public ReportBuilder() {
        this("default");
    }

    protected ReportBuilder(String name) {
        this.name = name;
    }

    public static ReportBuilder create() {
        return new ReportBuilder();
    }

    public static ReportBuilder create(String name) {
        return new ReportBuilder(name);
    }

    @Override
    public boolean shouldFetchOaid() {
        return true;
    }

    @Override
    public boolean isDeviceIdEnabled() {
        return true;
    }

    @Override
    public boolean isShortcutEnabled() {
        return false;
    }

    @Override
    public boolean shouldCollectDeviceInfo() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return AppContextHolder.isDebugMode();
    }

    @Override
    public boolean isAntiFraud() {
        return false;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isSignatureEnabled() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean hasPendingFlag() {
        return false;
    }

    public boolean shouldCompress() {
        return true;
    }

    public boolean isNetworkAllowed() {
        return true;
    }

    /**
     * Registers what the parameters need once the SDK is set up; nothing by default.
     */
    public void flush() {
    }

    /**
     * The activation server; the strategy request is posted under it.
     */
    public String getUploadUrl() {
        return null;
    }

    /**
     * The record server.
     */
    public String getRecordUrl() {
        return null;
    }

    /**
     * Debug builds: logs where the SDK was initialised from.
     */
    public void captureStackTrace() {
        Log.d("ReportBuilder", name + " initialised", new Throwable("init stack"));
    }
}
