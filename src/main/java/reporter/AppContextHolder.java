package reporter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.UUID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application context and the app-wide settings read through it.
 */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final AppContextHolder instance = INSTANCE;
    public static Context context;
    public static Context applicationContext;
    private static int versionCode;
    private static String versionName = "";
    private static boolean debugMode;
    private static String appId = "";
    private static int appNameRes;
    private static int iconRes;
    private static long launchTime;
    private static boolean firstLaunch;
    private static final Map<String, String> properties = new ConcurrentHashMap<>();
    private static volatile boolean optedIn = true;
    private static volatile boolean globalSwitchOn = true;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            applicationContext = context;
        }
    }

    /**
     * Called once from WeatherApp.onBaseContextAttached with the build's settings. The first
     * launch of an install (or of a new version) is told by the version code kept in prefs.
     */
    public static void init(Context ctx, int versionCode, String versionName, boolean debug, String appId, int appNameRes, int iconRes) {
        init(ctx);
        AppContextHolder.versionCode = versionCode;
        AppContextHolder.versionName = versionName;
        AppContextHolder.debugMode = debug;
        AppContextHolder.appId = appId;
        AppContextHolder.appNameRes = appNameRes;
        AppContextHolder.iconRes = iconRes;
        AppContextHolder.launchTime = System.currentTimeMillis();
        SharedPreferences prefs = prefs();
        int seen = prefs.getInt("launched_version", 0);
        firstLaunch = seen != versionCode;
        if (firstLaunch) {
            prefs.edit().putInt("launched_version", versionCode).apply();
        }
    }

    public void setContext(Context ctx) {
        init(ctx);
    }

    /** Shows a short tip to the user. */
    public void showTip(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("app_context_holder", Context.MODE_PRIVATE);
    }

    public static Context getApplicationContext() {
        return context;
    }

    /** True once init has been given a context. */
    public static boolean isReady() {
        return context != null;
    }

    public static long launchTime() {
        return launchTime;
    }

    public static int versionCode() {
        return versionCode;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersion() {
        return versionName;
    }

    public static String getBuildTag() {
        return versionName;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appId;
    }

    public static int getIconRes() {
        return iconRes;
    }

    public static String getAppName() {
        return context == null || appNameRes == 0 ? "" : context.getString(appNameRes);
    }

    public static String getPlatform() {
        return "android";
    }

    /** The main process is the one named like the package. */
    public static boolean isMainProcess() {
        if (context == null) {
            return false;
        }
        String name = null;
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }

    /** A manifest meta-data value of the application, or "" when there is none. */
    private static String metaData(String key) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel named in the manifest ("CHANNEL" meta-data). */
    public static String getChannel() {
        return metaData("CHANNEL");
    }

    public static String getChannelCode() {
        return metaData("CHANNEL_CODE");
    }

    public static String getChannelId() {
        return metaData("CHANNEL_ID");
    }

    public static String getCtd() {
        return getChannelId();
    }

    /** An id made once per install and kept in prefs. */
    public static String getClientId() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = prefs();
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public static String getCid() {
        return getClientId();
    }

    public static String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The id last saved with saveCurrentId, 0 when none. */
    public static long getSavedId() {
        return context == null ? 0 : prefs().getLong("saved_id", 0);
    }

    /** The current install's id: the time this version was first installed. */
    public static long getCurrentId() {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Records that the install info was synced: the current id becomes the saved one. */
    public static void onInstallInfoSynced() {
        if (context != null) {
            prefs().edit().putLong("saved_id", getCurrentId()).apply();
        }
    }

    /** Until the privacy policy is agreed, the app runs restricted. */
    public static boolean isRestricted() {
        return !PrivacyStore.isAgreed();
    }

    /** A user has signed in; the device's guest session doesn't count (PersonCenterActivity asks it to sign in). */
    public static boolean isLoggedIn() {
        Account2 account = context == null ? null : AccountStore.get(context);
        return account != null && !account.isGuest();
    }

    public static boolean isConsentGiven() {
        return PrivacyStore.isAgreed();
    }

    /** Whether network work may run: after consent. */
    public static boolean isAllowed() {
        return PrivacyStore.isAgreed();
    }

    /** The app serves users outside mainland China when the system region is not CN. */
    public static boolean isOverseas() {
        return !"CN".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
    }

    /** The crash hosts: the primary one unless the remote config turns it off. */
    public static boolean usePrimaryHost() {
        return RemoteConfig.getInt("crash_primary_host", 1) == 1;
    }

    /** Percent of crashes reported. */
    public static int getSampleRate() {
        return RemoteConfig.getInt("crash_sample_rate", 100);
    }

    public static String getConfig(String key, String def) {
        return RemoteConfig.getString(key, def);
    }

    /** Tells the listener whenever the named remote config file changes. */
    public static void register(final ConfigListener listener, String name) {
        RemoteConfig.addListener(new RemoteConfig.Listener() {
            @Override
            public void onUpdated(String key) {
                listener.onConfigChanged(key);
            }
        }, name);
    }

    /** An SDK's log event: handed to the stats pipeline. */
    public static void log(String tag, int type, Bundle bundle) {
        Log.d(tag, "event " + type + " " + bundle);
        Analytics.INSTANCE.record(tag, String.valueOf(type), bundle);
    }

    /** An SDK's event for a scene: handed to the stats pipeline. */
    public static void sendEvent(String tag, int scene, Bundle bundle) {
        Analytics.INSTANCE.record(tag, String.valueOf(scene), bundle);
    }

    /** Hears when a remote config file changes. */
    public interface ConfigListener {
        void onConfigChanged(String name);
    }

    /** Same as ConfigListener. */
    public interface Listener extends ConfigListener {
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
}
