/*
 * Keeps a rolling trace of activity lifecycle events and a weak handle to the latest created
 * activity. On a crash it writes the trace into the crash context's memory store. Lifecycle
 * callbacks append "Class.event" strings to a 50-slot circular buffer guarded by traceLock.
 */
package reporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 检查应用状态
 */
public class AppInfoCollector extends BaseCrashCollector implements Application.ActivityLifecycleCallbacks {
  private Application application;
  /**
   * Static, so it is shared across instances; it is set in onActivityCreated and cleared on
   * destroy or finish.
   */
  private static WeakReference<Activity> currentActivity;

  public AppInfoCollector(Application application) {
    this.application = application;
    // Only lifecycle events after this registration are traced.
    application.registerActivityLifecycleCallbacks(this);
  }

  private static final Object traceLock = new Object();
  /**
   * After 50 records the oldest slot is overwritten.
   */
  private static int traceCapacity = 50;
  private static String[] traceBuffer = new String[traceCapacity];
  private static int traceIndex = 0;

  private static void recordTrace(String cls, String method) {
    String trace = cls + "." + method;
    synchronized (traceLock) {
      // Wraps the write position to slot 0 once it reaches capacity.
      if (traceIndex >= traceCapacity) {
        traceIndex = 0;
      }

      traceBuffer[traceIndex] = trace;
      traceIndex++;
    }
  }

  @Override
  public void handleCrash(CrashContext cxt, Thread thr, Throwable ex) {
    dumpTraces(cxt);
  }

  @Override
  public void finishCurrentActivity() {
    if (currentActivity != null) {
      Activity curActivity = currentActivity.get();
      if (curActivity != null) {
        // The reference is dropped only when the activity was still alive and got finished.
        curActivity.finish();
        currentActivity = null;
      }
    }

  }

  private void dumpTraces(CrashContext cxt) {
    synchronized (traceLock) {
      StringBuilder sb = new StringBuilder();
      try {
        int k = 0;
        // Reads oldest first: it walks from the write position to the end, then from 0 up to it.
        // After 52 records the write position is 2, so slots 2..49 (records 3..50) come first,
        // then slots 0..1. Empty slots are skipped, and k numbers only the entries written.
        for (int i = traceIndex; i < traceCapacity; i++) {
          if (traceBuffer[i] == null)
            continue;
          sb.append(k).append("#").append(traceBuffer[i]).append(";");
          k++;
        }

        for (int i = 0; i < traceIndex; i++) {
          if (traceBuffer[i] == null)
            continue;
          sb.append(k).append("#").append(traceBuffer[i]).append(";");
          k++;
        }
      } catch (Throwable ignored) {
      }

      // The joined string, such as "0#Main.created;1#Main.started;", is stored under
      // "ActivityTrace".
      cxt.getMemoryStore().putValue("ActivityTrace", sb.toString());
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    recordTrace(activity.getClass().getSimpleName(), "created");
    currentActivity = new WeakReference<>(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    recordTrace(activity.getClass().getSimpleName(), "started");
  }

  @Override
  public void onActivityResumed(Activity activity) {
    recordTrace(activity.getClass().getSimpleName(), "resumed");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    recordTrace(activity.getClass().getSimpleName(), "paused");
  }

  @Override
  public void onActivityStopped(Activity activity) {
    recordTrace(activity.getClass().getSimpleName(), "stopped");
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    recordTrace(activity.getClass().getSimpleName(), "destroyed");
    // Clears the handle only if the destroyed activity is the one currently tracked.
    if (currentActivity != null && activity == currentActivity.get()) {
      currentActivity.clear();
      currentActivity = null;
    }
  }
}
