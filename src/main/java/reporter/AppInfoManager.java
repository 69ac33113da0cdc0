/*
 * Creates one shared instance lazily through the holder-class idiom on the first getInstance call.
 * getAppInfo returns whatever its TongDunReporter's generateToken yields on each call.
 */
package reporter;

public class AppInfoManager {
    private final TongDunReporter tongDunReporter;

    private AppInfoManager() {
        tongDunReporter = new TongDunReporter();
    }

    public static AppInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getAppInfo() {
        return tongDunReporter.generateToken();
    }

    private static class SingletonHolder {
        private static final AppInfoManager INSTANCE = new AppInfoManager();
    }
}
