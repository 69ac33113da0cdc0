/*
 * Maps each source type tag to an adapter class, the thread mode that was current when the tag was
 * registered, and after first use one live adapter instance. registerProvider sets currentMode and
 * then lets the provider call register, so each tag records its provider's mode. execute later
 * reads that mode to choose the worker executor or the main looper. Registering a tag again
 * overwrites its class and mode.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter classes by source type tag (kws, bdfv, gmr...), filled by the AdapterProviders. An
 * adapter is created once per tag and loads on its provider's thread.
 */
public final class NetworkRegistry {
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();

    /**
     * LinkedHashMap keeps registration order, which findByClassName's search and classNamesByTag's
     * result follow.
     */
    private final Map<String, AdapterInfo> adapters = new LinkedHashMap<>();
    private final Map<String, ExecutionMode.ThreadType> modes = new ConcurrentHashMap<>();
    private final Map<String, BaseCustomNetWork<?, ?>> instances = new ConcurrentHashMap<>();
    /**
     * Only meaningful while registerProvider runs. A register call outside it takes the last
     * provider's mode, or MainThread if no provider has registered yet.
     */
    private ExecutionMode.ThreadType currentMode = ExecutionMode.ThreadType.MainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerProvider(AdapterProvider provider) {
        currentMode = provider.getExecutionMode();
        provider.register(this);
    }

    @SuppressWarnings("unchecked")
    public synchronized void register(String className, Class<?> clazz, String sourceTag, String sourceTypeTag) {
        adapters.put(sourceTypeTag, new AdapterInfo((Class<? extends BaseCustomNetWork<?, ?>>) clazz, sourceTag, sourceTypeTag));
        modes.put(sourceTypeTag, currentMode);
    }

    public synchronized AdapterInfo find(String sourceTypeTag) {
        // The explicit null check is needed because LinkedHashMap accepts a null key.
        return sourceTypeTag == null ? null : adapters.get(sourceTypeTag);
    }

    public synchronized AdapterInfo findByClassName(String className) {
        for (AdapterInfo info : adapters.values()) {
            if (info.getClazz().getName().equals(className)) {
                return info;
            }
        }
        return null;
    }

    /** Adapter class name of each registered source type tag. */
    public synchronized Map<String, String> classNamesByTag() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, AdapterInfo> e : adapters.entrySet()) {
            map.put(e.getKey(), e.getValue().getClazz().getName());
        }
        return map;
    }

    /** The adapter of a tag, created and initialised on first use; null when unknown, unsupported or disabled. */
    public synchronized BaseCustomNetWork<?, ?> getAdapter(Context context, String sourceTypeTag) {
        BaseCustomNetWork<?, ?> adapter = instances.get(sourceTypeTag);
        // A cached instance is returned without re-checking isSupport or the enabled state.
        if (adapter != null) {
            return adapter;
        }
        AdapterInfo info = find(sourceTypeTag);
        if (info == null) {
            return null;
        }
        try {
            adapter = info.getClazz().newInstance();
        } catch (Exception e) {
            return null;
        }
        if (!adapter.isSupport() || !NetworkEnabledChecker.isEnabled(adapter)) {
            return null;
        }
        // init runs before caching and under the lock, so no caller can get an uninitialised
        // adapter.
        adapter.init(context);
        instances.put(sourceTypeTag, adapter);
        return adapter;
    }

    /** Runs a load on the thread the adapter's provider asked for. */
    public void execute(String sourceTypeTag, Runnable runnable) {
        // An unregistered tag has no mode (null), which is not WorkThread, so its runnable goes to
        // the main thread.
        if (modes.get(sourceTypeTag) == ExecutionMode.ThreadType.WorkThread) {
            ThreadUtils.executor.execute(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }
}
