/*
 * Records the crash basics: the thread object goes on the report, and the thread name, exception
 * class, message and two clocks go in as string values.
 */
package reporter;

import android.os.SystemClock;

/**
 * The crash itself: thread, exception class and message, and the crash times.
 */
public class CoreCollector extends BaseCrashCollector {

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        report.setThread(thread);
        CrashReport.MemoryStore store = report.getMemoryStore();
        store.putValue("thread", thread == null ? "" : thread.getName());
        store.putValue("exception", throwable.getClass().getName());
        // String.valueOf turns a missing message into the text "null", and a null thread gives an
        // empty name.
        store.putValue("message", String.valueOf(throwable.getMessage()));
        store.putValue("crash_time", String.valueOf(System.currentTimeMillis()));
        store.putValue("uptime", String.valueOf(SystemClock.uptimeMillis()));
    }
}
