/*
 * Installs a process-wide uncaught-exception handler that decides, for each crash, whether to
 * report it, exit or hand it on. init runs once on the main thread. setup then records start
 * times, installs this handler (wrapped when offline use is allowed) and posts deferred work: it
 * decides uploadEnabled, starts native capture in the background and cleans report files after 30
 * s. On a crash, handleCrash measures the time since the last stored crash and asks every
 * reporter; for a non-frequent crash it builds a report, starts upload and copies log files.
 * uncaughtException then kills the process or returns, following the outcome. reportThrowable
 * sends non-fatal throwables through the same report path, gated by a stored cooldown.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

// 崩溃处理
public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private final Context context;
  private CrashConfig config;
  private List<BaseCrashCollector> reporters;
  private Thread.UncaughtExceptionHandler previousHandler;
  private CrashCooldown crashCooldown;
  /**
   * Counts crashes in this process that got past the reporters; only the first frequent or
   * throwable-less one returns EXIT.
   */
  int crashCount = 0;
  /**
   * Assigned only by init, so calling reportThrowable before init throws NullPointerException.
   */
  static CrashHandler instance;
  private static boolean initialized;
  public static long initWallTimeSec = -1; // 初始化时的wall time（秒）
  public static long initUptimeSec = -1; // 初始化时的上电时长（秒，不包括休眠）
  /**
   * Set by saveIfChanged in setup's posted task. False starts a 5000 ms cooldown. True saves the
   * upload timestamp and lets the 30 s cleanup also clear crash files.
   */
  public static boolean uploadEnabled;

  // 初始化，必须在主线程执行
  public static void init(CrashConfig config) {
    // Calls from other threads return silently, and repeat calls are ignored, so the first config
    // wins.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      return; // 必须在主线程初始化
    }
    if (initialized) {
      return; // 已经初始化了
    }
    initialized = true;
    instance = new CrashHandler(config.getApplication(), config);
    instance.setup();
  }

  // 同init，有process限制
  public static void initForProcess(CrashConfig config) {
    // When getAppId2 returns null, the current process name is checked instead.
    if (isCrashProcess(config.getAppId2())) {
      return;
    }
    init(config);
  }

  public static void chainDefaultHandler() {
    Thread.UncaughtExceptionHandler defaultHandler =
      Thread.getDefaultUncaughtExceptionHandler();
    if (defaultHandler == null) {
      Log.w("hera.process", "cannot find other crash handler");
    } else {
      CrashHandler instance = CrashHandler.instance;
      CrashConfig config = instance != null ? instance.config : null;
      // Reinstalls the current default handler wrapped with this instance's config. Without an
      // initialized instance this is an AssertionError, except in the crash process.
      if (config != null) {
        String handlerName = defaultHandler.getClass().getName();
        if (handlerName.contains("com.tencent.bugly.crashreport.crash.")) {
          Log.w("hera.process", "bugly crash handler found: "+ handlerName);
        } else {
          Log.w("hera.process", "unknown crash handler found: "+ handlerName);
        }
        Thread.setDefaultUncaughtExceptionHandler(HandlerWrapper.wrap(defaultHandler, config));
      } else {
        Log.w("hera.process", "HeraCrash has not init");
        if (!isCrashProcess((String)null)) {
          throw new AssertionError("HeraCrash has not init");
        }
      }
    }
  }

  // 独立的crash进程
  public static boolean isCrashProcess(String processName) {
    // A null name means the current process; an empty resolved name never counts as the crash
    // process.
    if (processName == null) {
      processName = DeviceInfo.getProcessName();
    }
    return !TextUtils.isEmpty(processName)
      && "org.hera.crash".equals(processName);
  }

  private CrashHandler(Context context, CrashConfig config) {
    this.context = context;
    this.config = config;
    this.reporters = config.getEventList();
  }

  private void setup() {
    initWallTimeSec = System.currentTimeMillis() / 1000;
    initUptimeSec = SystemClock.uptimeMillis() / 1000;
    // Kept so that handleCrash can forward repeated crashes to the earlier handler, unless that
    // handler is itself a CrashHandler.
    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    // 额外再包装一层
    Thread.UncaughtExceptionHandler execHandler =
      !config.isOfflineAllowed() ?
        this : HandlerWrapper.wrap(this, config.getWrapperConfig());
    Thread.setDefaultUncaughtExceptionHandler(execHandler);
    crashCooldown = new CrashCooldown(context, config);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        int retryCount = config.getRetryCount();
        // Keyed by flavor and compared on retry count, so a first-seen or changed count enables
        // upload.
        uploadEnabled = PrefsHelper2.saveIfChanged(context, config.getFlavor(), retryCount);
        if (!uploadEnabled) {
          crashCooldown.start(5000);
        } else {
          PrefsHelper2.saveTimestamp(context, System.currentTimeMillis());
        }
        // 初始化native崩溃捕获
        Task.callInBackground(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            instance.initNative();
            return null;
          }
        });
        // Stale files are removed after 30 s; crash files are cleared only if uploadEnabled is
        // true at that moment. Any failure is ignored.
        Task
          .delay(TimeUnit.SECONDS.toMillis(30))
          .continueWith(new TaskContinuation() {
            @Override
            public Object then(Task task) throws Exception {
              try {
                ReportFileManager.cleanStaleHeraFiles(context);
                if (uploadEnabled) {
                  ReportFileManager.clearCrashFiles(context);
                }
              } catch (Throwable ignored) {
              }
              return null;
            }
          });
      }
    });
  }

  private void initNative() {
    try {
      // 通过反射调用，找不到类时忽略
      Class aClass = Class.forName("org.hera.crash.ndk.HeraCrashNDK");
      Method method = aClass.getDeclaredMethod("init",
        Context.class, String.class, String.class);
      method.invoke(aClass, context,
        ReportFileManager.getNdkCrashDir(context).getAbsolutePath(),
        DeviceInfo.getProcessName());
    } catch (ClassNotFoundException ignored) {
    } catch (Throwable e) {
      swallowError(e);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    Log.e("hera.process", "CRASH LOG START...");
    if (thread != null) {
      Log.e("hera.process", "{STACK_TRACE=" + thread.getId(), ex);
    } else {
      Log.e("hera.process", "{STACK_TRACE=", ex);
    }
    // Defaults to EXIT so that a failure inside handleCrash still ends the process.
    BaseCrashCollector.Outcome outcome = BaseCrashCollector.Outcome.EXIT;
    try {
      outcome = handleCrash(thread, ex);
    } catch (Throwable e) {
      if (config.isEnabled()) {
        try {
          Bundle eventData = new Bundle();
          eventData.putString("name_s", "error");
          eventData.putString("process_s", DeviceInfo.getProcessName());
          eventData.putString("type_s", e.getClass().getName());
          EventLogger.log(67247477, eventData);
        } catch (Throwable ignored) {
        }
      }
    }
    Log.e("hera.process", "CRASH LOG END...");
    // EXIT kills at once; CONTINUE waits 3000 ms and then kills; SKIP returns and leaves the
    // process running.
    switch (outcome) {
      case EXIT:
        Process.killProcess(Process.myPid());
        break;
      case CONTINUE:
        try {
          Thread.sleep(3000);
        } catch (Throwable ignored) {
        }
        Process.killProcess(Process.myPid());
        break;
      case SKIP:
        // do nothing
        break;
    }
  }

  /**
   * Keeps a per-process count of consecutive frequent crashes. Example: 12 crashes each within 10
   * s of the last give counts 1 to 12, and events are logged only for 1 to 10; the next slower
   * crash stores 0 and logs again.
   */
  void recordCrashFrequency(long timespan, boolean frequentCrash) {
    String processName = DeviceInfo.getProcessName();
    String key = "crash_frequent_count_" + processName;
    int count = PrefsHelper2.getInt4(context, key, 0);
    if (frequentCrash) {
      count += 1;
    } else {
      count = 0;
    }
    PrefsHelper2.saveInt4(context, key, count);
    if (count <= 10) { // 避免日志上报太多了
      try {
        Bundle eventData = new Bundle();
        eventData.putString("process_s", processName);
        eventData.putLong("interval_l", timespan);
        EventLogger.log(67301749, eventData);
      } catch (Throwable ignored) {
      }
    }
  }

  BaseCrashCollector.Outcome handleCrash(Thread thread, Throwable throwable) {
    // 捕获崩溃高峰期
    long now = System.currentTimeMillis();
    // The previous time is read before being overwritten. With no earlier crash lastTime is 0, so
    // timespan equals now and the crash is not frequent.
    long lastTime = PrefsHelper2.getLong4(context, "l_crash_time", 0);
    PrefsHelper2.saveCrashTime(context, now);
    long timespan = now - lastTime;
    // Example: a previous crash at 95000 ms and this one at 100000 ms give timespan 5000, which is
    // frequent; 15000 ms apart is not.
    boolean frequentCrash = timespan <= 10000;
    recordCrashFrequency(timespan, frequentCrash);
    // Any reporter answering SKIP stops all further handling, including counting and reporting.
    if (notifyReporters(thread, throwable) == BaseCrashCollector.Outcome.SKIP) {
      return BaseCrashCollector.Outcome.SKIP;
    }
    crashCount += 1;
    if (throwable != null && !frequentCrash) {
      CrashReport report = collectCrashInfo(thread, throwable);
      startUploadActivity(report, DeviceInfo.Level.NORMAL);
      copyLogFiles(report);
      notifyAfterCrash();
      return BaseCrashCollector.Outcome.CONTINUE;
    } else {
      // The first such crash in this process exits. Later ones are passed to a previous handler
      // that is not a CrashHandler, then return SKIP.
      if (crashCount == 1) {
        return BaseCrashCollector.Outcome.EXIT;
      } else if (previousHandler != null && !(previousHandler instanceof CrashHandler)) {
        previousHandler.uncaughtException(thread, throwable);
      }
      return BaseCrashCollector.Outcome.SKIP;
    }
  }

  /**
   * Writes into a directory named after the report thread's name. logcat.txt is copied in its own
   * try, so a failure there still lets crash.log be written.
   */
  private void copyLogFiles(CrashReport report) {
    try {
      String logDirName = report.getThread().getName();
      File logDir = new File(ReportFileManager.getCrashDir(context, true), logDirName);
      if (!logDir.exists() && !logDir.mkdir()) {
        return;
      }
      try {
        byte[] content = report.getMemoryStore().getFile("logcat.txt");
        if (content != null) {
          DeviceInfo.writeFile(content, new File(logDir, "logcat.txt"));
        }
      } catch (Throwable ignored) {
      }
      byte[] content = ((CrashReport.ReportStore)report.getMemoryStore()).getCrashLog();
      DeviceInfo.writeFile(content, new File(logDir, "crash.log"));
    } catch (Throwable ignored) {
    }
  }

  /**
   * Every reporter is asked, even after one answers EXIT, and a reporter that throws counts as
   * CONTINUE. An EXIT kills the process after the loop and takes precedence over SKIP.
   */
  private BaseCrashCollector.Outcome notifyReporters(Thread thread, Throwable throwable) {
    boolean exit = false, saved = false;
    BaseCrashCollector.Outcome outcome;
    for (BaseCrashCollector r : reporters) {
      outcome = BaseCrashCollector.Outcome.CONTINUE;
      try {
        outcome = r.handle(thread, throwable);
      } catch (Throwable ignored) {
      }
      switch (outcome) {
        case SKIP: saved = true; break;
        case EXIT: exit = true; break;
      }
    }
    if (exit) {
      Process.killProcess(Process.myPid());
    }
    return saved ?
      BaseCrashCollector.Outcome.SKIP :
      BaseCrashCollector.Outcome.CONTINUE;
  }

  /**
   * Reporters add to the same report in list order, and one reporter's failure does not stop the
   * rest.
   */
  CrashReport collectCrashInfo(Thread thread, Throwable throwable) {
    CrashReport report = CrashReports.buildReport(context, throwable);
    for (BaseCrashCollector r : reporters) {
      try {
        r.collect(report, thread, throwable);
      } catch (Throwable ignored) {
      }
    }
    return report;
  }

  private void notifyAfterCrash() {
    for (BaseCrashCollector r : reporters) {
      try {
        r.afterCrash();
      } catch (Throwable ignored) {
      }
    }
  }

  private void startUploadActivity(CrashReport report, DeviceInfo.Level level) {
    // Non-debug builds, and SILENT reports in any build, go to the service. Debug builds otherwise
    // open the upload activity, which needs FLAG_ACTIVITY_NEW_TASK when started from a
    // non-activity context.
    if (!config.isDebug() || level == DeviceInfo.Level.SILENT) {
      Intent intent = new Intent(context, CrashRecoveryService.class);
      attachUploadBean(intent, level, report, config);
      try {
        context.startService(intent);
        // The cooldown is reset only when the start call did not throw.
        crashCooldown.reset();
      } catch (Throwable e) {
      }
    } else {
      Intent intent = new Intent(context, CrashUploadActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      attachUploadBean(intent, level, report, config);
      try {
        context.startActivity(intent);
        crashCooldown.reset();
      } catch (Throwable e) {
      }
    }
  }

  static void attachUploadBean(Intent intent, DeviceInfo.Level level, CrashReport report, CrashConfig config) {
    UploadBean bean = buildUploadBean(level, report, config);
    intent.putExtra("upload_bean", bean);
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    parcel.dataSize();
  }

  static UploadBean buildUploadBean(DeviceInfo.Level level, CrashReport report, CrashConfig config) {
    UploadBean bean = new UploadBean();
    bean.token = config.getToken();
    bean.channel = config.getChannel();
    bean.level = DeviceInfo.resolveLevel(config.getRegion(), level);
    bean.flavor = config.getFlavor();
    bean.retryCount = String.valueOf(config.getRetryCount());
    bean.platform = CrashReporter.resolvePlatform(config);
    bean.signature = CrashReporter.resolveSignature(config);
    bean.report = report;
    return bean;
  }

  public static void reportThrowable(final Throwable throwable) {
    instance.handleThrowable(throwable);
  }

  private void handleThrowable(final Throwable throwable) {
    // Throwables whose class is nested in the native crash class bypass the cooldown and are
    // reported synchronously at NATIVE level.
    if (throwable.getClass().getName().startsWith("org.hera.crash.ndk.HeraCrashNDK$")) {
      CrashReport report = collectCrashInfo(Thread.currentThread(), throwable);
      startUploadActivity(report, DeviceInfo.Level.NATIVE);
    } else if (!PrefsHelper2.isThrottleOpen(context)) {
      return;
    } else {
      // Collects in the background with no thread, reports at SILENT level, then closes the
      // throttle for 20000 ms.
      Task.callInBackground(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          CrashReport report = collectCrashInfo(null, throwable);
          startUploadActivity(report, DeviceInfo.Level.SILENT);
          // 开始throttle
          crashCooldown.start(20000);
          return null;
        }
      });
    }
  }

  private static void swallowError(Throwable e) {
  }
}
