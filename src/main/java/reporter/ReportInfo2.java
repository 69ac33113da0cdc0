package reporter;

import android.content.Context;

/**
 * What ReportUtils.buildReportBytes is built for: the context of the report.
 */
public interface ReportInfo2 {
    Context getContext();
}
