package reporter;

import android.os.Bundle;
import android.util.Log;

/**
 * An ad event report: its event id and a bundle of fields. report() lets the subclass add what it
 * resolves late, then hands the event to the log sink.
 */
public class ReportBuilder2 {
    protected final int eventId;
    protected Bundle bundle = new Bundle();

    public ReportBuilder2(int eventId) {
        this.eventId = eventId;
    }

    protected void resolveAdBeforeReport() {
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void report() {
        resolveAdBeforeReport();
        AdLogger.log("Hulk.report " + eventId + " " + bundle);
        AdEventSink.deliver(eventId, bundle);
    }

    public void release() {
        bundle = new Bundle();
    }
}
