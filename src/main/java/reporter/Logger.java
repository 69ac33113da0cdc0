/*
 * Writes each message to logcat and, when file logging is on, buffers it with a timestamp. The
 * buffer is appended to files/logs/app.log every 50 lines or on an explicit flush. install must
 * run before enable, because enable turns logging on only when the log file is already set.
 */
package reporter;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's own log: lines go to logcat at once and, once installed and enabled, are kept and
 * appended to files/logs/app.log on flush.
 */
public final class Logger {
    private static final String TAG = "Logger";
    private static final List<String> pending = new ArrayList<>();
    private static File logFile;
    private static volatile boolean enabled;

    private Logger() {
    }

    public static synchronized void install(ApplicationLike app) {
        Context context = app.getApplication();
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }

    public static void enable(ApplicationLike app) {
        enabled = logFile != null;
    }

    public static void log(String message) {
        Log.i(TAG, message);
        if (!enabled) {
            return;
        }
        // A new formatter is made for each call, since SimpleDateFormat is not safe to share
        // between threads; it is built outside the lock.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (Logger.class) {
            pending.add(time + " " + message);
            if (pending.size() >= 50) {
                flush();
            }
        }
    }

    public static synchronized void flush() {
        if (logFile == null || pending.isEmpty()) {
            return;
        }
        try (FileWriter out = new FileWriter(logFile, true)) {
            for (String line : pending) {
                out.write(line);
                out.write('\n');
            }
            // The buffer is cleared only after every line is written, so lines kept after a failed
            // write are tried again on the next flush.
            pending.clear();
        } catch (IOException e) {
            Log.w(TAG, "flush failed", e);
        }
    }
}
