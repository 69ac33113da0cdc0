package reporter;

import android.content.Context;

/**
 * One start-up step run by InitTaskManager. The tree writes tasks in three shapes
 * (init/getDependencies/attach, start/stop/dependencies and onAttach/isAsync/onExecuteOnUIThreadAsStep1);
 * each entry point falls through to the next, so a task overrides whichever one it was written with.
 */
public abstract class InitTask {

    public abstract String getName();

    public boolean isEnabled() {
        return true;
    }

    /**
     * True when the task may only run after the privacy policy is agreed.
     */
    public boolean needsPrivacy() {
        return true;
    }

    /**
     * An async task is posted to the main thread instead of running inside InitTaskManager.start.
     */
    public boolean isAsync() {
        return false;
    }

    /**
     * Tasks that must have run before this one.
     */
    public Class<? extends InitTask>[] dependencies() {
        return getDependencies();
    }

    @SuppressWarnings("unchecked")
    public Class<? extends InitTask>[] getDependencies() {
        return new Class[0];
    }

    public void attach(Context context) {
        onAttach(context);
    }

    public void onAttach(Context context) {
    }

    public void init(Context context) {
        start(context);
    }

    public void start(Context context) {
        onExecuteOnUIThreadAsStep1(context);
    }

    public void onExecuteOnUIThreadAsStep1(Context context) {
    }

    public void stop(Context context) {
    }
}
