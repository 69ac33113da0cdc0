/*
 * Static entry points that forward to CrashHandler. init registers the reporter for the process
 * and, on API level 23 or lower, also starts native ANR capture. isAllowed is true for a thread
 * name that is not a crash process.
 */
package reporter;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

public final class CrashSdk {
  public static void init(Application app, CrashReporter reporter) {
    CrashHandler.initForProcess(reporter);
    if (Build.VERSION.SDK_INT <= 23) {
      ANRCapture.nativeInit();
    }
  }

  public static void setup() {
    CrashHandler.chainDefaultHandler();
  }

  public static void handleThrowable(Throwable ex) {
    CrashHandler.reportThrowable(ex);
  }

  public static boolean isAllowed(String threadName) {
    return !CrashHandler.isCrashProcess(threadName);
  }
}
