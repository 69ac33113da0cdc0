package reporter;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application context and the app-wide settings read through it.
 */
public final class AppContextHolder {
    public static Context context;
    private static final Map<String, String> properties = new ConcurrentHashMap<>();
    private static volatile boolean optedIn = true;
    private static volatile boolean globalSwitchOn = true;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Application getApplication() {
        return context instanceof Application ? (Application) context : null;
    }

    public static void ensureInit() {
    }

    /** A value of a property file ("file.prop"), as set with setProperty, else def. */
    public static String getProperty(String file, String key, String def) {
        String value = properties.get(file + "/" + key);
        if (value != null) {
            return value;
        }
        java.util.Properties shipped = shippedProperties(file);
        return shipped.getProperty(key, def);
    }

    private static final Map<String, java.util.Properties> shipped = new ConcurrentHashMap<>();

    /** The defaults the app ships for a property file (resource props/<file>), until the remote one is set. */
    private static java.util.Properties shippedProperties(String file) {
        return shipped.computeIfAbsent(file, f -> {
            java.util.Properties props = new java.util.Properties();
            try (java.io.InputStream in = AppContextHolder.class.getClassLoader().getResourceAsStream("props/" + f)) {
                if (in != null) {
                    props.load(in);
                }
            } catch (Exception ignored) {
            }
            return props;
        });
    }

    /** Same as getProperty: a value of a property file. */
    public static String getString(String file, String key, String def) {
        return getProperty(file, key, def);
    }

    public static void setProperty(String file, String key, String value) {
        if (value == null) {
            properties.remove(file + "/" + key);
        } else {
            properties.put(file + "/" + key, value);
        }
    }

    /** The signed-in account's token, if any. */
    public static String getToken() {
        return getProperty("account.prop", "token", "");
    }

    /** Whether the user agreed to personalised content (ads). */
    public static boolean isOptedIn() {
        return optedIn;
    }

    public static void setOptedIn(boolean value) {
        optedIn = value;
    }

    public static boolean isGlobalSwitchOn() {
        return globalSwitchOn;
    }

    public static void setGlobalSwitchOn(boolean value) {
        globalSwitchOn = value;
    }

    /** Runs the task whenever one of the named remote config files changes. */
    public static void startTask(RemoteConfig.Listener task, String... files) {
        RemoteConfig.addListener(task, files);
    }

    /** Whether the app's background features (hot patch checks) may run: the global switch. */
    public static boolean isEnabled() {
        return globalSwitchOn;
    }

    public static Context getApplicationContext() {
        return context;
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess() {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }

    /** A debuggable build. */
    public static boolean isDebugMode() {
        return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Until the user agreed to the privacy policy, the SDKs run restricted. */
    public static boolean isRestricted() {
        return !PrivacyStore.isAgreed();
    }

    public static boolean isAllowed() {
        return PrivacyStore.isAgreed();
    }

    public static boolean isConsentGiven() {
        return PrivacyStore.isAgreed();
    }

    /** The app id and key the SDKs report under: the package name and the channel-qualified key. */
    public static String getAppId() {
        return context == null ? null : context.getPackageName();
    }

    public static String getAppKey() {
        return getProperty("app.prop", "app_key", getAppId());
    }

    /** The install id saved at the first start, and the one of this install (its first install time). */
    public static long getSavedId() {
        return context == null ? 0 : context.getSharedPreferences("app_holder", Context.MODE_PRIVATE).getLong("install_id", 0);
    }

    public static long getCurrentId() {
        try {
            long id = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            if (getSavedId() == 0) {
                context.getSharedPreferences("app_holder", Context.MODE_PRIVATE).edit().putLong("install_id", id).apply();
            }
            return id;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The channel from the manifest meta-data "CHANNEL", else "official". */
    public static String getChannel() {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel != null ? channel : "official";
        } catch (Exception e) {
            return "official";
        }
    }

    /** The crash sample rate: -1 lets the crash SDK read it from the device. */
    public static int getSampleRate() {
        return -1;
    }

    public static boolean usePrimaryHost() {
        return true;
    }

    public static String getPlatform() {
        return "android";
    }

    /** True until the app has started once before. */
    public static boolean isFirstLaunch() {
        android.content.SharedPreferences sp = context.getSharedPreferences("app_holder", Context.MODE_PRIVATE);
        boolean first = !sp.getBoolean("launched", false);
        if (first) {
            sp.edit().putBoolean("launched", true).apply();
        }
        return first;
    }

    /** Instance access for the callers that go through an instance (weather). */
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final AppContextHolder instance = INSTANCE;

    public void setContext(Context ctx) {
        init(ctx);
    }

    /** A short toast on the main thread. */
    public void showTip(String text) {
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                android.widget.Toast.makeText(ctx, text, android.widget.Toast.LENGTH_SHORT).show());
    }

    /** The id this install is known by to the servers (its first install time). */
    public static String getClientId() {
        return String.valueOf(getCurrentId());
    }
}
