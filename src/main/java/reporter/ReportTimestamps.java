package reporter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Report files under hera/ and the times their names hold.
 */
final class ReportTimestamps {
    private ReportTimestamps() {
    }

    static List<File> getReportFiles(Context context) {
        List<File> result = new ArrayList<>();
        File[] files = ReportFileManager.getHeraDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /**
     * The number a file name holds, or 0 when it holds none.
     */
    static long getTimestampOf(String name) {
        try {
            return Long.parseLong(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
