/*
 * Reads the data partition's available and total bytes through StatFs and stores them in the crash
 * report's memory store under "disk" as "free=N;total=N".
 */
package reporter;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free and total space of the data partition.
 */
public class DiskCollector extends BaseCrashCollector {

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        report.getMemoryStore().putValue("disk", "free=" + fs.getAvailableBytes() + ";total=" + fs.getTotalBytes());
    }
}
