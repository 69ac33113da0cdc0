/*
 * Registers one lifecycle listener on the application and keeps a count of started activities.
 * Each time that count rises from zero, the foreground counter in ActionState goes up by one.
 * track may be called many times, but only the first call that finds an application registers the
 * listener.
 */
package reporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts how often the app comes to the foreground (ActionState "nrf_act_fg_count").
 */
public final class AppStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so repeated track calls register only once per process. It stays false when no
     * application was available, so a later call can try again.
     */
    private static boolean tracking;
    private int started;

    private AppStateTracker() {
    }

    public static synchronized void track() {
        Application app = AppContextHolder.getApplication();
        if (tracking || app == null) {
            return;
        }
        tracking = true;
        app.registerActivityLifecycleCallbacks(new AppStateTracker());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only a step from 0 to 1 counts as coming
        // to the foreground. Moving between two activities keeps started above zero and counts
        // nothing.
        if (started++ == 0) {
            ActionState.increment("nrf_act_fg_count", 1);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This guard keeps the count from going negative when a stop arrives without a matching
        // start, e.g. for an activity started before registration.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
