/*
 * Attaches each .xlog file from the app's files/xlog folder to a crash report's memory store,
 * keyed by the file's name. The thread and throwable are not used.
 */
package reporter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

/**
 * The app's own log files (files/xlog/*.xlog), each as a report file.
 */
public class XlogCollector extends BaseCrashCollector {
    private final Context context;

    public XlogCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        File[] files = new File(context.getFilesDir(), "xlog").listFiles();
        // listFiles returns null when the folder does not exist, so with no logs nothing is
        // attached.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!f.getName().endsWith(".xlog")) {
                continue;
            }
            FileInputStream in = null;
            // Each file is read in its own try, so an unreadable file is skipped without stopping
            // the rest; the stream is closed in finally either way.
            try {
                in = new FileInputStream(f);
                // The buffer is sized to the file's length at the moment it is read.
                byte[] content = new byte[(int) f.length()];
                IoHelper.readFully(in, content);
                report.getMemoryStore().putFile(f.getName(), content);
            } catch (Exception ignored) {
            } finally {
                IoHelper.close(in);
            }
        }
    }
}
