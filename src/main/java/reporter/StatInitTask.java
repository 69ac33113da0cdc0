package reporter;

import android.content.Context;

/**
 * Lets the stats reporter send events once the user agreed to the privacy policy.
 */
public final class StatInitTask extends InitTask {

    @Override
    public String getName() {
        return "Stat";
    }

    @Override
    public void init(Context context) {
        StatsReporter.init();
    }
}
