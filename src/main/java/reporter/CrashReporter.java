/*
 * Supplies crash-report settings, identifiers and data collectors to its CrashCaptureConfig base.
 * The constructor fixes channel, app id, package name, debug flag and sample rate. It then builds
 * a base list of core, app-info and device collectors, plus a fixed set of optional collector
 * kinds. getEventList copies the base list, adds a BasicInfoCollector bound to this object and
 * instantiates each optional kind, skipping any that throws. getToken builds the report URL from a
 * host that is chosen and then cached.
 */
package reporter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Deprecated
public class CrashReporter extends CrashCaptureConfig {
    public final String channel;
    public final String appId;
    public final String packageName;
    public final boolean debuggable;
    public boolean enabled = false;
    private Application application;
    private String cachedHost;
    private List<Collector> enabledCollectors;
    private CoreCollector baseCollector;
    private List<BaseCrashCollector> collectors;
    private int sampleRate;
    public CrashReporter() {
        // Takes application, channel, app key and sample rate from AppContextHolder, and marks the
        // instance debuggable.
        this(AppContextHolder.getApplication(), AppContextHolder.getChannel(), AppContextHolder.getAppKey(), AppContextHolder.getSampleRate(), true);
    }

    protected CrashReporter(
          Application application, String channel, String appId, int sampleRate, boolean debuggable) {
        // application must be non-null, because its package name is read before any field is set.
        String packageName = application.getPackageName();
        this.channel = channel;
        this.appId = appId;
        this.packageName = packageName;
        this.debuggable = debuggable;
        this.sampleRate = sampleRate;
        init();
        this.application = application;
        baseCollector = new CoreCollector();
        collectors = new ArrayList<>();
        collectors.add(baseCollector);
        collectors.add(new AppInfoCollector(this.application));
        collectors.add(new DeviceCollector(this.application));
        // MEMORY and SCREENSHOT are left out, and SCREENSHOT would throw in createCollector.
        // Arrays.asList returns a fixed-size list.
        enabledCollectors = Arrays.asList(Collector.LOGCAT, Collector.BUILD_PROP, Collector.CONFIGURATION, Collector.DISPLAY, Collector.DISK, Collector.ANR, Collector.XLOG);
    }

    /**
     * Any Throwable from the AppInfo call is printed and turned into null, including the
     * NullPointerException raised when info is null.
     */
    public static String safeGetLeft(BasicInfoCollector.AppInfo info) {
        try {
            return info.getAppId();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String safeGetRight(BasicInfoCollector.AppInfo info) {
        try {
            return info.getPlatform();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only CrashConfig instances carry a channel; any other AppInfo, or null, yields null.
     */
    public static String getChannel(BasicInfoCollector.AppInfo info) {
        return info instanceof CrashConfig ? ((CrashConfig) info).getChannel() : null;
    }

    static String resolvePlatform(CrashConfig config) {
        return safeGetRight(config);
    }

    /**
     * MD5 of the app's signing certificates, or null when they cannot be read.
     */
    static String resolveSignature(CrashConfig config) {
        try {
            Application app = config.getApplication();
            // Any Throwable, such as a NameNotFoundException for the package or a null
            // application, falls into the catch and gives null.
            return DeviceInfo.md5(DeviceInfo.getSignatureHash(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A sampleRate of -1 means unset, so it is read from DeviceInfo and stored. If that also gives
     * -1, the method returns 0 but keeps -1 stored, so the next call reads again.
     */
    @Override
    public int getRetryCount() {
        if (sampleRate == -1) {
          sampleRate = DeviceInfo.readSampleRate(application);
        }

        if (sampleRate == -1) {
            return 0;
        }

        return sampleRate;
    }

    @Override
    public final String getAppIdValue() {
        return appId;
    }

    /**
     * Each call returns a new unmodifiable list with fresh optional collectors and a fresh
     * BasicInfoCollector, while the three base collectors are the same instances every time.
     */
    @Override
    public List<BaseCrashCollector> getEventList() {
        ArrayList<BaseCrashCollector> res = new ArrayList<>(collectors);
        res.add(new BasicInfoCollector(application, this));

        for (Collector i : enabledCollectors) {
            try {
                // A collector that fails to construct, or a kind that throws as SCREENSHOT does,
                // is dropped so the others are still added.
                res.add(createCollector(i));
            } catch (Throwable t) {
                // Ignored
            }
        }

        return Collections.unmodifiableList(res);
    }

    /**
     * Maps each kind to a new collector. CONFIGURATION, DISPLAY, ANR and XLOG take the
     * application; LOGCAT, BUILD_PROP, MEMORY and DISK take no arguments.
     */
    private BaseCrashCollector createCollector(Collector i) {
        BaseCrashCollector collectItem;
        switch (i) {
            case LOGCAT:
                collectItem = new LogcatCollector();
                break;
            case BUILD_PROP:
                collectItem = new BuildPropCollector();
                break;
            case CONFIGURATION:
                collectItem = new ConfigurationCollector(application);
                break;
            case DISPLAY:
                collectItem = new DisplayCollector(application);
                break;
            case MEMORY:
                collectItem = new MemoryCollector(
                );
                break;
            case SCREENSHOT:
                throw new IllegalArgumentException("Not Implement");
            case DISK:
                collectItem = new DiskCollector();
                break;
            case ANR:
                collectItem = new AnrCollector(application);
                break;
            case XLOG:
                collectItem = new XlogCollector(application);
                break;
            default:
                collectItem = null;
        }
        return collectItem;
    }

    @Deprecated
    protected String getDefaultHost() {
        // AppContextHolder.usePrimaryHost chooses between two Base64-encoded host names, which are
        // decoded as UTF-8.
        if (AppContextHolder.usePrimaryHost()) {
            return new String(Base64.decode("Y3Jhc2gxLmFwaS5hcHVzYXBwcy5jb20=", 0), Charset.forName("UTF-8"));
        } else {
            return new String(Base64.decode("YzEuc3ViY2RuLmNvbQ==", 0), Charset.forName("UTF-8"));
        }
    }

    @Override
    public String getPlatform() {
        return AppContextHolder.getPlatform();
    }

    @Override
    public String getAppId() {
        return AppContextHolder.getAppId();
    }

    @Override
    public String getOccurTime() {
        // Gives whole seconds since the epoch as a decimal string; for example, 1234567 ms gives
        // "1234".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    @Override
    public String getToken() {
        return String.format(Locale.US, "https://%s/report_v2.php", resolveHost());
    }

    /**
     * Returns the cached host when it is non-empty. An empty result is stored but still fails this
     * check, so getDefaultHost is asked again next time.
     */
    private String resolveHost() {
        if (!TextUtils.isEmpty(cachedHost)) {
            return cachedHost;
        }

        cachedHost = getDefaultHost();
        return cachedHost;
    }

    @Override
    public String getAppId2() {
        return PreferenceReset.getId();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getRegion() {
        // Reports the application's package name as the region.
        return getApplication().getPackageName();
    }

    @Override
    public boolean isDebug() {
        return debuggable;
    }

    @Override
    public boolean isEnabled() {
        // enabled is public and starts false, so this stays false until a caller sets the field.
        return enabled;
    }

    private void init() {

    }

    @Override
    public boolean isOfflineAllowed() {
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Optional collector kinds that createCollector turns into instances.
     */
    public enum Collector {
        LOGCAT, BUILD_PROP, CONFIGURATION, DISPLAY, MEMORY, SCREENSHOT, DISK, ANR, XLOG;
    }
}
