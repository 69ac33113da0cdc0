package reporter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Remote config: named files fetched from the config server (RemoteConfigFetcher) and kept under
 * files/remote_config/. Readers open a file by name (null until it was fetched once); listeners
 * hear when a file they named changes.
 */
public final class RemoteConfig {

    public interface Listener {
        void onUpdated(String key);
    }

    public static final RemoteConfig instance = new RemoteConfig();
    public static final RemoteConfig INSTANCE = instance;
    public static final RemoteConfig Companion = instance;
    public static final RemoteConfig config = instance;

    /**
     * The fetched file that holds the single config values (key=value lines) that getInt,
     * getLong and getString read.
     */
    public static final String VALUES_FILE = "odin.prop";

    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();
    private volatile String[] tags = new String[0];
    private volatile long timeoutMillis = 0;

    private RemoteConfig() {
    }

    /**
     * Sets the config server's endpoints and starts a fetch of the files.
     */
    public void setUrlConfig(UrlConfig urlConfig) {
        UrlConfig.setActive(urlConfig);
        Context context = AppContextHolder.getContext();
        String[] kept = context == null ? null : dir(context).list();
        if (kept != null) {
            for (String name : kept) {
                publishProperties(name);
            }
        }
        RemoteConfigFetcher.schedule();
    }

    /**
     * The tags sent with each fetch; the server picks the files for them.
     */
    public void setTags(String[] tags) {
        this.tags = tags != null ? tags.clone() : new String[0];
    }

    /**
     * The longest a fetch request may take; 0 leaves OkHttp's own timeouts.
     */
    public void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    long getTimeout() {
        return timeoutMillis;
    }

    String[] getTags() {
        return tags.clone();
    }

    static File dir(Context context) {
        File dir = new File(context.getFilesDir(), "remote_config");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The fetched file, or null when it was never fetched.
     */
    public InputStream open(String name) throws IOException {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File file = new File(dir(context), name);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    public static InputStream readFile(String name) {
        try {
            return instance.open(name);
        } catch (IOException e) {
            return null;
        }
    }

    public static InputStream openStream(String name) {
        return readFile(name);
    }

    /**
     * A config value from the server, or null when it has none or UrlConfig blocks the key.
     */
    private static String value(String key) {
        UrlConfig urls = UrlConfig.getActive();
        if (key == null || (urls != null && urls.getBlockedKeys().contains(key))) {
            return null;
        }
        return AppContextHolder.getProperty(VALUES_FILE, key, null);
    }

    public static String getString(String key, String def) {
        String value = value(key);
        return value != null ? value : def;
    }

    /** The value as an int; def when it is missing or not a number. */
    public static int getInt(String key, int def) {
        String value = value(key);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    /** The value as a long; def when it is missing or not a number. */
    public static long getLong(String key, long def) {
        String value = value(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    public static void addListener(Listener listener, String... names) {
        for (String name : names) {
            List<Listener> list;
            synchronized (instance.listeners) {
                list = instance.listeners.get(name);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    instance.listeners.put(name, list);
                }
            }
            list.add(listener);
        }
    }

    /**
     * A ".prop" file's values become AppContextHolder properties of that file (getString(file, key, def)).
     */
    static void publishProperties(String name) {
        if (!name.endsWith(".prop")) {
            return;
        }
        InputStream in = readFile(name);
        if (in == null) {
            return;
        }
        try {
            java.util.Properties props = new java.util.Properties();
            props.load(in);
            for (String key : props.stringPropertyNames()) {
                AppContextHolder.setProperty(name, key, props.getProperty(key));
            }
        } catch (IOException ignored) {
        } finally {
            IoHelper.close(in);
        }
    }

    /**
     * Stores a fetched file and tells its listeners.
     */
    void putFile(String name, byte[] content) throws IOException {
        File dir = dir(AppContextHolder.getContext());
        File tmp = new File(dir, name + ".tmp");
        DeviceInfo.writeFile(content, tmp);
        File target = new File(dir, name);
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot store " + name);
        }
        publishProperties(name);
        List<Listener> list = listeners.get(name);
        if (list != null) {
            for (Listener l : new ArrayList<>(list)) {
                l.onUpdated(name);
            }
        }
    }
}
