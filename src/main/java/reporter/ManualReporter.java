/*
 * BaseReporter registered under the "manual" source name. When a report fails, a non-cached
 * request's record is cleared and the request is passed to PatchReporter. reportRequest launches
 * AdLauncherActivity.
 */
package reporter;

import android.content.Context;

public class ManualReporter extends BaseReporter {
    public ManualReporter(Context context) {
        super(context, "manual");
    }

    @Override
    protected boolean tryReport(AdRequest2 request) {
        boolean success = super.tryReport(request);
        if (!success) {
            if (request != null && !request.isCached()) {
                ReportHelper2.clearRecord(context, request.requestId);
            }
            PatchReporter.report(context, request);
        }

        return success;
    }

    @Override
    public void reportRequest(AdRequest2 request) {
        AdLauncherActivity.launch(context, request, getSource());
    }
}
