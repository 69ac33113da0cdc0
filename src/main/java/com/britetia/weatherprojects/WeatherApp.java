package com.britetia.weatherprojects;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.entry.ApplicationLike;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import reporter.HostSettings;
import reporter.AdInitTask;
import reporter.AppContextHolder;
import reporter.AutoSplashLifecycle;
import reporter.BaseReportInfo;
import reporter.BuglyInitTask;
import reporter.ConstructorMarker;
import reporter.CrashSdk;
import reporter.InitPushTask;
import reporter.InitTaskManager;
import kotlin.jvm.internal.Intrinsics;
import reporter.LocationModule;
import reporter.Logger;
import reporter.OdinInitTask;
import reporter.PreferenceReset;
import reporter.PrefsBridge;
import reporter.RemoteConfig;
import reporter.SdkBootstrap;
import reporter.SdkFacade;
import reporter.ServiceFacade;
import reporter.StatInitTask;
import reporter.SupportInitTask;
import reporter.TradeModuleInit;
import reporter.TraceLog;

/**
 * Application logic runs here through ApplicationLike, while App only hands over to TinkerLoader.
 */
public final class WeatherApp extends ApplicationLike {

    public static final class AppCompanion {
        private AppCompanion() {
        }

        /**
         * Throws if read before onBaseContextAttached has stored the application.
         */
        public final Application getGlobalContext() {
            Application application = WeatherApp.globalContext;
            if (application != null) {
                return application;
            }
            Intrinsics.throwUninitializedPropertyAccessException("globalContext");
            return null;
        }

        public final void setGlobalContext(Application application) {
            Intrinsics.checkParameterIsNotNull(application, "<set-?>");
            WeatherApp.globalContext = application;
        }

        public AppCompanion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final AppCompanion Companion = new AppCompanion(null);
    public static Application globalContext;

    private static final boolean DEBUG = false;

    public WeatherApp(Application application, int i, boolean z, long j, long j2, Intent intent) {
        super(application, i, z, j, j2, intent);
    }

    @Override
    public void onBaseContextAttached(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        super.onBaseContextAttached(context);
        AppCompanion companion = Companion;
        Application application = getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "application");
        // Must run before AppContextHolder.init and anything else that calls getGlobalContext, or
        // that call throws.
        companion.setGlobalContext(application);
        AppContextHolder.init(Companion.getGlobalContext(), 18, "1.2.1.1004", true, "com.britetia.weatherprojects", R.string.app_name, R.drawable.ic_launcher);
        Logger.install(this);
        Logger.enable(this);
        TraceLog.trace("WeatherApp: onBaseContextAttached");
        if (!com.tencent.tinker.lib.tinker.Tinker.isTinkerInstalled()) {
            reporter.TinkerHelper.build(this, new com.tencent.tinker.lib.reporter.DefaultLoadReporter(application),
                    new com.tencent.tinker.lib.listener.DefaultPatchListener(application),
                    new com.tencent.tinker.lib.reporter.DefaultPatchReporter(application),
                    com.tencent.tinker.lib.service.DefaultTinkerResultService.class, new com.tencent.tinker.lib.patch.UpgradePatch());
        }
        reporter.PatchManager.getInstance().applicationLike = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TraceLog.trace("WeatherApp: onCreate before");
        // onCreate runs in every process. All setup below is limited to processes that
        // SdkBootstrap does not skip and whose names do not end with the push suffixes.
        PrefsBridge.setProcessMode(2);
        reporter.ServiceBinderHelper.addProviderCaller(PrefsBridge.binderFactory);
        if (!SdkBootstrap.shouldSkip(PreferenceReset.getCurrentProcessName())) {
            String currentProcessName = PreferenceReset.getCurrentProcessName();
            Intrinsics.checkExpressionValueIsNotNull(currentProcessName, "currentProcessName");
            if (!currentProcessName.endsWith(":pushcore")) {
                if (!currentProcessName.endsWith(":pushservice")) {
                    // Everything from here to Logger.flush runs in every remaining process; only
                    // the task list is restricted to the main process.
                    closeAndroid10Dialog();
                    initHeraCrash(Companion.getGlobalContext());
                    SdkFacade.init(new NetworkConfig());
                    ServiceFacade.init(Companion.getGlobalContext(), ServerUrls.class);
                    RemoteConfig.instance.setUrlConfig(new ApiUrlConfig());
                    RemoteConfig.instance.setTags(new String[]{"x_odin"});
                    // The main process is the one whose name equals the package name.
                    if (isMainProcess()) {
                        getApplication().registerActivityLifecycleCallbacks(new AutoSplashLifecycle());
                        // The callback and all tasks are registered before start is called with
                        // the context.
                        InitTaskManager.setPrivacyCallback(new PrivacyCallback());
                        InitTaskManager.addTask(new TradeModuleInit());
                        InitTaskManager.addTask(new AdInitTask());
                        InitTaskManager.addTask(new OdinInitTask());
                        InitTaskManager.addTask(new InitPushTask());
                        // DEBUG is a constant false, so BuglyInitTask is always added.
                        if (!DEBUG) {
                            InitTaskManager.addTask(new BuglyInitTask());
                        }
                        InitTaskManager.addTask(new SupportInitTask());
                        InitTaskManager.addTask(new StatInitTask());
                        InitTaskManager.addTask(new LocationModule());
                        InitTaskManager.start(Companion.getGlobalContext());
                    }
                    // Runs in every process that passed the checks above, main or not.
                    Logger.flush();
                }
            }
        }
    }

    private final void initHeraCrash(Application application) {
        CrashSdk.init(application, new CrashReportConfig());
    }

    // Marks the hidden API warning as already shown so the system dialog is not displayed
    private final void closeAndroid10Dialog() {
        // The constructor is only looked up and made accessible; any failure is printed and
        // startup continues.
        try {
            Constructor declaredConstructor = Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(new Class[]{String.class});
            Intrinsics.checkExpressionValueIsNotNull(declaredConstructor, "aClass.getDeclaredConstructor(String::class.java)");
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These hidden members may be missing on some Android versions; every exception is
        // swallowed so startup never fails here.
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
            Intrinsics.checkExpressionValueIsNotNull(declaredMethod, "cls.getDeclaredMethod(\"currentActivityThread\")");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            Intrinsics.checkExpressionValueIsNotNull(invoke, "declaredMethod.invoke(null)");
            Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
            Intrinsics.checkExpressionValueIsNotNull(declaredField, "cls.getDeclaredField(\"mHiddenApiWarningShown\")");
            declaredField.setAccessible(true);
            // Sets the flag on the current ActivityThread instance, so the warning counts as
            // already shown for this process.
            declaredField.setBoolean(invoke, true);
        } catch (Exception unused) {
        }
    }

    private final boolean isMainProcess() {
        return Intrinsics.areEqual((Object) PreferenceReset.getCurrentProcessName(), (Object) Companion.getGlobalContext().getPackageName());
    }

    /**
     * Report endpoints registered with ServiceFacade; getManufacturer and getLocale return URLs
     * despite their names.
     */
    public static final class ServerUrls extends BaseReportInfo {
        @Override
        public String getReportUrl() {
            return HostSettings.resolve("https://s.backend.example/v5/r/w");
        }

        @Override
        public String getManufacturer() {
            return HostSettings.resolve("https://sbiz.backend.example/v1/simple/");
        }

        @Override
        public String getLocale() {
            return HostSettings.resolve("https://sbiz.backend.example/v5/s/w");
        }
    }
}
