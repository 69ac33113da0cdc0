/*
 * Adds to a crash report a note of the processes the system lists as in an error state. The note
 * is stored under "anr" in the report's memory store.
 */
package reporter;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Processes of this app that the system reports as not responding or crashed.
 */
public class AnrCollector extends BaseCrashCollector {
    private final Context context;

    public AnrCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
        if (errors == null) {
            return;
        }
        // Each entry is written as processName:condition:shortMsg; so an empty list stores an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (ActivityManager.ProcessErrorStateInfo info : errors) {
            sb.append(info.processName).append(':').append(info.condition).append(':').append(info.shortMsg).append(';');
        }
        report.getMemoryStore().putValue("anr", sb.toString());
    }
}
