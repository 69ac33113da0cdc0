/*
 * Creates one BaseReportInfo by reflection from the class given to init and keeps it in a volatile
 * static field, so other threads see the latest instance.
 */
package reporter;

import android.app.Application;
import android.util.Log;

/**
 * Holds the report endpoints registered with ServiceFacade.init.
 */
public final class ReportCore {
    private static volatile BaseReportInfo info;

    private ReportCore() {
    }

    public static void init(Application app, Class<? extends BaseReportInfo> cls) {
        try {
            // newInstance needs an accessible no-argument constructor; if creation fails, info
            // keeps whatever an earlier init stored, or null.
            info = cls.newInstance();
        } catch (Exception e) {
            Log.w("ReportCore", "cannot create " + cls.getName(), e);
        }
    }
}
