/*
 * When a crash is collected, adds device facts to the report's memory store: build brand, device,
 * release and fingerprint, the default locale, and available memory with the low-memory flag.
 */
package reporter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device make, system version, locale and memory state.
 */
public class DeviceCollector extends BaseCrashCollector {
    private final Context context;

    public DeviceCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        CrashReport.MemoryStore store = report.getMemoryStore();
        store.putValue("brand", Build.BRAND);
        store.putValue("device", Build.DEVICE);
        store.putValue("release", Build.VERSION.RELEASE);
        store.putValue("fingerprint", Build.FINGERPRINT);
        store.putValue("locale", Locale.getDefault().toString());
        // The memory values are skipped when no activity manager is returned, so a report may lack
        // avail_mem and low_memory.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // Stored as decimal text, e.g. 1073741824 bytes gives "1073741824".
            store.putValue("avail_mem", String.valueOf(info.availMem));
            store.putValue("low_memory", String.valueOf(info.lowMemory));
        }
    }
}
