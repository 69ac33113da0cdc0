/*
 * Sends a report event for a random sample of calls and ignores the response. Data that is null or
 * has an empty id is skipped before sampling.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

public class SampledReporter {

    private static Random random = new Random(System.currentTimeMillis());
    private static int sampleRatePercent;

    public static void report(Context context, ReportData reportData, String eventType) {
        if (reportData == null) {
            return;
        }
        String reportDataId = reportData.getId();
        if (TextUtils.isEmpty(reportDataId)) {
            return;
        }
        // nextInt(100) yields 0..99, so a rate of 30 lets about 30 in every 100 calls through. A
        // rate of 100 sends every call, and 0 or less sends none.
        if (random.nextInt(100) >= sampleRatePercent) {
            return;
        }
        // The id is placed in EventSender's parameters before send and is also passed to send
        // directly.
        EventSender.putParam("id", reportDataId);
        EventSender.send(context, eventType, String.valueOf(reportData.getSampleValue()), reportDataId, new AbstractDataListener() {
            @Override
            public void handler(String response) {
            }
        });
    }
}
