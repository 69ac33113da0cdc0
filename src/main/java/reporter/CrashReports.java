/*
 * Builds a CrashReport from the throwable plus a timestamped directory and a bundle file, both
 * created through ReportFileManager.
 */
package reporter;

import android.content.Context;

public class CrashReports {
    public static CrashReport buildReport(Context context, Throwable e) {
        return new CrashReport(ReportFileManager.createTimestampDir(context),
                ReportFileManager.createBundleFile(context), e);
    }
}
