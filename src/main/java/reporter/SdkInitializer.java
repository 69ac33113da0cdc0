/*
 * Singleton that starts the SDK's background work and sends in-app broadcasts. initialize stores
 * the parameter provider once, then runs the identifier, shortcut and startup steps as a
 * background task followed by a UI-thread continuation. scheduleDelayedInit creates the receiver
 * when allowed and, after 500 ms, registers the executor and provider and reloads the watcher
 * modules. startRefresh repeats most of the collection steps and reloads the modules after 700 ms.
 * The static send methods post broadcasts limited to this package; delays, a throttle and stored
 * counters decide whether each one goes out.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bun.mittmdid.help.MiitHelper;

public class SdkInitializer {
    /**
     * Created eagerly when the class is first used, so the process check in the constructor runs
     * only once.
     */
    private static final SdkInitializer instance = new SdkInitializer();
    /**
     * Static time of the last start broadcast, used for throttling; 0 means none has been sent
     * yet.
     */
    private static long lastBroadcastTime = 0;
    /**
     * Stays null until scheduleDelayedInit creates it, and stays null for good when the process is
     * restricted and not allowed; sendDelayedAction and forwardEvent branch on it.
     */
    private StartupReceiver receiver;
    /**
     * A single thread, so debug runnables and report tasks run one at a time in the order they are
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean initialized = false;
    private List<PreferenceWatcher> modules = new ArrayList<PreferenceWatcher>();
    /**
     * Classes instantiated by reflection on every reload; only the main process also gets
     * OaidWatcher.
     */
    private final Class<?>[] moduleClasses;
    private ReportParamProvider config;

    private SdkInitializer() {
        if (AppContextHolder.isMainProcess()) {
            moduleClasses = new Class[]{
                    OaidWatcher.class,
                    DeviceIdPoller.class,
                    SettingsWatcher.class
            };
        } else {
            moduleClasses = new Class[]{
                    DeviceIdPoller.class,
                    SettingsWatcher.class
            };
        }
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    public ReportParamProvider getConfig() {
        // Reads the field through the singleton, which is this same object because the constructor
        // is private.
        return instance.config;
    }

    public void setParamProvider(ReportParamProvider config) {
        this.config = config;
    }

    public void initialize(final ReportParamProvider config) {
        // Only the first call has any effect. The flag is set under the lock, so two concurrent
        // callers cannot both get past it, while the work below runs outside the lock.
        synchronized (this) {
            if (initialized) {
                return;
            }
            this.config = config;
            initialized = true;
        }
        // Runs on the UI thread after the background task finishes or fails; its return value is
        // unused.
        final TaskContinuation continuation = new TaskContinuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                if (AppContextHolder.isDebugMode() && config instanceof ReportBuilder) {
                    ((ReportBuilder) config).captureStackTrace();
                }
                return null;
            }
        };
        Task.call(new Callable() {
            @Override
            public Object call() throws Exception {
                return runInit();
            }

            public Boolean runInit() throws Exception {
                Context appContext = AppContextHolder.getContext();

                // The advertising id is fetched only while ConfigHolder is not ready.
                if (!ConfigHolder.isReady()) {
                    new AdvertisingIdClient(appContext).fetch();
                }

                ProcessRegistry.init(appContext);

                // The OAID is read only when the provider asks for it and the device runs API 26
                // or higher.
                if (config.shouldFetchOaid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DeviceIdentifiers.setOaid(IdHolder.getId(appContext));
                }

                if (config.isDeviceIdEnabled()) {
                    DeviceIdCollector.collect();
                }

                // Connectivity is prepared before shortcuts are created and refreshed;
                // startRefresh uses the same order.
                if (config.isShortcutEnabled()) {
                    ConnectivityUtils.prepare();
                    ShortcutHelper.create(appContext);
                    ShortcutHelper.refresh(appContext);
                }
                StartupHelper.start(appContext);

                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(continuation, Task.UI_THREAD_EXECUTOR);

        // Neither the debug runnable nor the permission request waits for the background task
        // above.
        if (AppContextHolder.isDebugMode()) {
            executor.execute(new DebugRunnable());
        }

        AutoPermissionRequest.request();
    }

    private void setupHelper() {
        // When the process is restricted and not allowed, receiver stays null, so actions go out
        // by broadcast after a delay and forwardEvent does nothing.
        if (AppContextHolder.isRestricted() && !AppContextHolder.isAllowed()) {
            return;
        }
        receiver = new StartupReceiver();
    }

    public void scheduleDelayedInit() {
        setupHelper();
        // Runs 500 ms later on a background thread. reloadModules reads the config for
        // SettingsWatcher, which every module list contains, so initialize or setParamProvider
        // must have run by then.
        Task.delay(500).continueWith(new TaskContinuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                AppStateTracker.track();
                ExecutorRegistry.register(executor);
                ExecutorRegistry.register(config);
                reloadModules();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Synchronized because both delayed tasks can call it. It stops and removes every running
     * module from the end of the list, then rebuilds the list. SettingsWatcher is created only
     * when device id collection is enabled, a class that fails to instantiate is skipped silently,
     * and every module that was created is then started.
     */
    synchronized void reloadModules() {
        for (int i = modules.size() - 1; i >= 0; --i) {
            modules.remove(i).stop();
        }
        for (int index = 0; index < moduleClasses.length; ++index) {
            Class moduleClass = moduleClasses[index];
            if (!moduleClass.getName().equals(SettingsWatcher.class.getName()) || getConfig().isDeviceIdEnabled()) {
                try {
                    modules.add((PreferenceWatcher) moduleClass.newInstance());
                } catch (Exception e) {
                }
            }
        }
        for (PreferenceWatcher module : modules) {
            module.startSync();
        }
    }

    void runTask(String taskName, boolean verbose) {
        executor.execute(new ReportTask2(taskName, verbose));
    }

    public void startRefresh() {
        // Without consent the counter is bumped here, and the background task below bumps it
        // again, so sendUpdateBroadcast returns early from then on.
        if (!AppContextHolder.isConsentGiven()) {
            ActionState.increment("nrf_act_u_csn_ud", 1);
        }

        ContextRegistry.register(AppContextHolder.getContext());

        Task.call(new Callable() {
            @Override
            public Object call() throws Exception {
                return runRefresh();
            }

            public Boolean runRefresh() throws Exception {
                // Runs on every refresh, whether or not consent was given.
                ActionState.increment("nrf_act_u_csn_ud", 1);

                DeviceIdProvider3.load(AppContextHolder.getContext());

                ReportParamProvider config = getInstance().getConfig();

                if (config.shouldCollectDeviceInfo()) {
                    DeviceInfoCollector.collect(AppContextHolder.getContext(), AppContextHolder.getAppId(), AppContextHolder.getAppKey());
                }

                if (config.shouldFetchOaid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MiitHelper.getOAID();
                }

                if (config.isShortcutEnabled()) {
                    ConnectivityUtils.prepare();
                    ShortcutHelper.create(AppContextHolder.getContext());
                    ShortcutHelper.refresh(AppContextHolder.getContext());
                }

                if (config.isDeviceIdEnabled()) {
                    DeviceIdCollector.collect();
                }

                return true;
            }
        }, Task.BACKGROUND_EXECUTOR);

        // The modules reload 700 ms later whether or not the refresh task has finished.
        Task.delay(700).continueWith(new TaskContinuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                reloadModules();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public static void sendDelayedAction(final String action) {
        // With no receiver yet, the action is sent after a 3 s delay; otherwise it goes out at
        // once.
        if (getInstance().receiver == null) {
            Task.delay(3000).continueWith(new TaskContinuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    sendAction(action);
                    return null;
                }
            });
        } else {
            sendAction(action);
        }
    }

    /**
     * Records the action, then broadcasts it only to this app's own package, with the action name
     * as an extra.
     */
    private static void sendAction(String action) {
        Context appContext = AppContextHolder.getContext();
        ActionRecorder.record(appContext, action);
        Intent intent = new Intent("02115f5b-0ad3-49fd-afeb-655c.2463b6fa");
        intent.putExtra("extra_action_name", action);
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    public void forwardEvent(String action) {
        if (receiver != null) {
            receiver.handleAction(action);
        }
    }

    public static void maybeSendStartBroadcast() {
        boolean shouldSend = true;
        // In a restricted process the broadcast goes out only when no id was saved or the current
        // id matches the saved one.
        if (AppContextHolder.isRestricted()) {
            long oldId = AppContextHolder.getSavedId();
            shouldSend = oldId == 0 || AppContextHolder.getCurrentId() == oldId;
        }
        // A stored state of 2 suppresses the broadcast.
        if (!shouldSend || ActionState.get("nrf_act_custom_sta", 0) == 2) {
            return;
        }
        // At most one broadcast every two seconds
        long now = System.currentTimeMillis();
        long delta = now - lastBroadcastTime;
        // For example, with the last send at 10000 and now at 11500, delta is 1500, so the call
        // returns. A delta of 0 or less, as after the clock is set backwards, does not block the
        // send.
        if (delta > 0 && delta <= TimeUnit.SECONDS.toMillis(2)) {
            return;
        }
        lastBroadcastTime = System.currentTimeMillis();
        Context appContext = AppContextHolder.getContext();
        Intent intent = new Intent("bd70e.d65-5155-4416-8682-e02ec5db7c45");
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }

    public static void sendUpdateBroadcast() {
        // Skipped once the refresh counter is above zero, so this only sends before startRefresh
        // has counted.
        if (ActionState.get("nrf_act_u_csn_ud", 0) > 0) {
            return;
        }
        Context appContext = AppContextHolder.getContext();
        Intent intent = new Intent("316cbc92-c9f7-4a8.9-bdf1-f80f1192c703");
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }
}
