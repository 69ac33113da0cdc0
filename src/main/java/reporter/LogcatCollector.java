/*
 * Adds to a crash report the last 500 logcat lines of this process, with timestamps, by running
 * the logcat command; if the command cannot run, no file is added.
 */
package reporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The last lines of this process's logcat, as the file logcat.txt.
 */
public class LogcatCollector extends BaseCrashCollector {

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        // The -d option dumps the buffer and exits instead of following it, so the read below
        // ends.
        byte[] out = CommandOutput.run(new String[]{"logcat", "-d", "-v", "time", "-t", "500", "--pid=" + android.os.Process.myPid()});
        if (out != null) {
            report.getMemoryStore().putFile("logcat.txt", out);
        }
    }

    /**
     * Runs a command and returns what it printed, or null when it cannot run.
     */
    static final class CommandOutput {
        static byte[] run(String[] command) {
            Process process = null;
            try {
                // Error output is merged into standard output, so a failing logcat still yields
                // its message as the file.
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
                InputStream in = process.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                in.close();
                return bos.toByteArray();
            } catch (Throwable e) {
                return null;
            } finally {
                if (process != null) {
                    // The process is destroyed whether reading ended normally or threw.
                    process.destroy();
                }
            }
        }
    }
}
