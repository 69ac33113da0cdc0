/*
 * Records the Java heap's maximum, total and free sizes in the crash report's memory store.
 */
package reporter;

/**
 * The Java heap of this process.
 */
public class MemoryCollector extends BaseCrashCollector {

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        Runtime rt = Runtime.getRuntime();
        // Sizes are bytes; free counts only within total.
        report.getMemoryStore().putValue("heap", "max=" + rt.maxMemory() + ";total=" + rt.totalMemory() + ";free=" + rt.freeMemory());
    }
}
