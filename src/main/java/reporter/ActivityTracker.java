package reporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground, which SDK shows and loads need.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> current = new WeakReference<>(null);
    private Application registered;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** Follows the activities of the application given last (one per process; a host may make more). */
    public synchronized void register(Application application) {
        if (application != null && application != registered) {
            registered = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The foreground activity, held weakly (empty when none or finishing). */
    public WeakReference<Activity> getActivity() {
        Activity activity = current.get();
        return new WeakReference<>(activity == null || activity.isFinishing() ? null : activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
