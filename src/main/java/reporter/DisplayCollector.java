/*
 * Adds the screen size, density dpi and density scale, read from the context's resources, to the
 * crash report's memory store under "display", for example "1080x1920;dpi=480;density=3.0".
 */
package reporter;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public class DisplayCollector extends BaseCrashCollector {
    private final Context context;

    public DisplayCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collect(CrashReport report, Thread thread, Throwable throwable) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        report.getMemoryStore().putValue("display", dm.widthPixels + "x" + dm.heightPixels + ";dpi=" + dm.densityDpi + ";density=" + dm.density);
    }
}
