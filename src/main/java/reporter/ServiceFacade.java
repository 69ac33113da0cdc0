/*
 * Static entry points that pass initialisation, report building and logger lookup straight to
 * ReportCore, ReportBuilder and EventLogger.
 */
package reporter;

import android.app.Application;
import android.os.Bundle;

public class ServiceFacade {
    public static void init(Application application, Class<? extends BaseReportInfo> cls) {
        ReportCore.init(application, cls);
    }

    public static ReportBuilder builder() {
        return ReportBuilder.create();
    }

    public static ReportBuilder builder(String name) {
        return ReportBuilder.create(name);
    }

    /** A named stats logger; every name writes to the one StatsUploader queue. */
    public static EventLogger getLogger(String name) {
        // The name is ignored, and every call returns the same instance.
        return EventLogger.INSTANCE;
    }

    public static abstract class BundleProvider {
        public final void fill(Bundle bundle) {
            Bundle extras = new Bundle();
            // onFill writes into a fresh Bundle, which BundleMerger.merge then combines with the
            // caller's bundle, so onFill is never handed the caller's bundle itself.
            onFill(extras);
            BundleMerger.merge(bundle, extras);
        }

        public abstract void onFill(Bundle bundle);
    }

    public enum InitMode {
        AUTO,
        EXPLICIT_ONLY
    }
}
