/*
 * Lazily creates one provider per process and uses it to resolve the current config entry. It
 * first asks a source chain, then falls back to a local snapshot store; both share one memory
 * store. Once an entry is resolved it is kept and returned on every later call. Until then, a
 * resolve attempt runs at most once per hour, and a chain fetch is tried as a last resort when no
 * entry is held.
 */
package reporter;

import android.content.Context;

public final class CachedConfigProvider {
    private final Context appContext;
    private MemoryStore memoryStore;
    private ConfigSources sourceChain;
    private LocalConfigStore localSource;
    private ConfigSources.Entry cachedConfig;
    private long lastFetchTime;
    private static volatile CachedConfigProvider instance;
    public static boolean enabled = true;
    private ConfigSources.Entry currentConfig;

    private CachedConfigProvider(Context context) {
        // Keeps the application context rather than the caller's context, because the instance
        // lives as long as the process.
        appContext = context.getApplicationContext();
        memoryStore = new MemoryStore();
        RemoteConfigClient remoteClient = new RemoteConfigClient(appContext);
        this.sourceChain = new ConfigSources(appContext, remoteClient, memoryStore);
        this.localSource = new LocalConfigStore(appContext, memoryStore);
    }

    public static String currentConfigName(Context context) {
        synchronized (CachedConfigProvider.class) {
            return getInstance(context).resolveCurrentConfig().getName();
        }
    }

    private ConfigSources.Entry resolveCurrentConfig() {
        ConfigSources.Entry config = currentConfig;
        if (config != null) {
            return config;
        }
        long currentTime = System.currentTimeMillis();
        // lastFetchTime starts at 0, so the first call always attempts resolution. After that, a
        // fresh attempt waits until more than 3600000 ms (one hour) have passed. Math.abs also
        // triggers an attempt if the clock moves back by that much.
        if (Math.abs(currentTime - lastFetchTime) > 3600000) {
            currentConfig = getDefaultConfig();
            lastFetchTime = currentTime;
        }
        config = currentConfig;
        // Runs only when the timed attempt left no entry, so a single call can try both the
        // default resolve and a chain fetch.
        if (config == null && cachedConfig == null) {
            currentConfig = fetchFromRemote(null);
        }
        return currentConfig;
    }

    /**
     * Prefers the chain's current entry. When there is none, it reads a local snapshot for the key
     * and converts it through the chain; with no snapshot, it yields null.
     */
    private ConfigSources.Entry resolve(String key) {
        ConfigSources.Entry result = sourceChain.current();
        if (result == null) {
            result = fetchFromLocal(key);
        }
        return result;
    }

    private ConfigSources.Entry fetchFromRemote(String key) {
        return sourceChain.fetch(key);
    }

    static CachedConfigProvider getInstance(Context context) {
        // Creation is guarded by the StoreSnapshot class monitor. Only the first caller's context
        // builds the instance, and later contexts are ignored.
        synchronized (StoreSnapshot.class) {
            if (instance == null) {
                instance = new CachedConfigProvider(context);
            }
            return instance;
        }
    }

    private ConfigSources.Entry getDefaultConfig() {
        try {
            String str = null;
            return resolve(str);
        } catch (Throwable th) {
            throw th;
        }
    }

    private ConfigSources.Entry fetchFromLocal(String key) {
        StoreSnapshot snapshot = localSource.read(key);
        if (snapshot != null) {
            return sourceChain.fromSnapshot(snapshot);
        }
        return null;
    }
}
