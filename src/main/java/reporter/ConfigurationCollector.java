/*
 * Crash collector that stores the current resources Configuration, as its toString text, under
 * "configuration" in the report's memory store.
 */
package reporter;

import android.content.Context;

/**
 * The current resources configuration.
 */
public class ConfigurationCollector extends BaseCrashCollector {
    private final Context context;

    public ConfigurationCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        report.getMemoryStore().putValue("configuration", context.getResources().getConfiguration().toString());
    }
}
