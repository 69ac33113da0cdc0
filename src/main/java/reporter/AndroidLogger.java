/*
 * Forwards log records to android.util.Log, choosing the Log method from the numeric level; the
 * thread and timestamp arguments are ignored.
 */
package reporter;

import android.util.Log;

/**
 * Used by android systems to route messages to the Android Logging API.
 */
public final class AndroidLogger extends AbstractLogger {
  public static final AndroidLogger INSTANCE = new AndroidLogger();

  @Override protected void write(int level, Thread thread, long timestamp, String tag,
      String message, Throwable t) {
    // Levels are single-bit values; 16 and 32 both go to Log.e, and any other value, such as 3 or
    // 0, is dropped without output.
    switch (level) {
      case 1:
        Log.v(tag, message, t);
        break;
      case 2:
        Log.d(tag, message, t);
        break;
      case 4:
        Log.i(tag, message, t);
        break;
      case 8:
        Log.w(tag, message, t);
        break;
      case 16:
        Log.e(tag, message, t);
        break;
      case 32:
        Log.e(tag, message, t);
        break;
    }
  }
}
