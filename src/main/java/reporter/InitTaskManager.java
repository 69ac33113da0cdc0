/*
 * Keeps a static registry of start-up tasks and runs each one at most once per start call. A task
 * is picked when its dependencies have finished and, if it needs consent, only after consent is
 * known. start resets the state, notifies the callback, registers the page watcher, then checks
 * consent and drains the ready tasks; onPrivacyAgreed repeats the last two steps. Synchronous
 * tasks run on the calling thread and async ones are posted to the main looper, and the shared
 * sets are changed under the class lock.
 */
package reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the start-up tasks in dependency order. Tasks that need the privacy policy agreed wait until
 * the Callback reports consent (checked again on agreement and whenever an activity outside the
 * Callback's pages opens); the others run at start.
 */
public final class InitTaskManager {

    public interface Callback {
        boolean isAgreed();

        /**
         * Pages that may be shown before the policy is agreed.
         */
        Class<? extends Activity>[] getPages();

        void onUserAgree();

        void onContextReady(Context context);
    }

    private static final String TAG = "InitTaskManager";
    /**
     * Registration order is the order takeReady scans, so among the ready tasks the one added
     * first runs first.
     */
    private static final List<InitTask> tasks = new ArrayList<>();
    /**
     * Classes that have run, whether or not they threw; failed is the subset that threw, so hasRun
     * checks both sets.
     */
    private static final Set<Class<?>> finished = new HashSet<>();
    /**
     * Classes handed out by takeReady but not yet finished. This stops an async task from being
     * taken a second time while its post is pending.
     */
    private static final Set<Class<?>> running = new HashSet<>();
    private static final Set<Class<?>> failed = new HashSet<>();
    private static Callback privacyCallback;
    private static Context appContext;
    /**
     * Cleared only by start. While it is false, tasks whose needsPrivacy returns true are skipped.
     */
    private static boolean agreed;

    private InitTaskManager() {
    }

    public static void setPrivacyCallback(Callback callback) {
        privacyCallback = callback;
    }

    /**
     * One task per class: adding a task of a class already added replaces it.
     */
    public static synchronized void addTask(InitTask task) {
        // A replacement for a class that already finished in this run is not run again, because
        // takeReady skips finished classes.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getClass() == task.getClass()) {
                tasks.set(i, task);
                return;
            }
        }
        tasks.add(task);
    }

    public static void start(Context context) {
        synchronized (InitTaskManager.class) {
            appContext = context;
            agreed = false;
            finished.clear();
            running.clear();
            failed.clear();
        }
        if (privacyCallback != null) {
            privacyCallback.onContextReady(context);
        }
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new PageWatcher());
        }
        // Consent is checked before the first drain, so tasks that need it can run at once if the
        // callback already reports agreement.
        checkAgreed();
        runReady();
    }

    /**
     * Called once the user agrees to the privacy policy; the tasks that waited for it run now.
     */
    public static void onPrivacyAgreed() {
        checkAgreed();
        runReady();
    }

    /**
     * True once the task has run through without an error.
     */
    public static synchronized boolean hasRun(Class<? extends InitTask> cls) {
        return finished.contains(cls) && !failed.contains(cls);
    }

    private static void checkAgreed() {
        boolean now;
        synchronized (InitTaskManager.class) {
            // With no callback, consent counts as given; with one, isAgreed must return true. Once
            // agreed, later calls return early, so onUserAgree fires at most once per start.
            if (agreed || (privacyCallback != null && !privacyCallback.isAgreed())) {
                return;
            }
            agreed = true;
            // onUserAgree is called after the lock is released, and only when a callback exists.
            now = privacyCallback != null;
        }
        if (now) {
            privacyCallback.onUserAgree();
        }
    }

    private static void runReady() {
        // Before start there is no context, so a call to onPrivacyAgreed does only the consent
        // check.
        if (appContext == null) {
            return;
        }
        InitTask next;
        // Drains until no task is ready. A synchronous task that finishes inside the loop can
        // unlock dependents, and those are picked up in the same pass.
        while ((next = takeReady()) != null) {
            final InitTask task = next;
            if (task.isAsync()) {
                // The async task is already in running, so the loop skips it. The posted runnable
                // runs it later and drains again, which starts the tasks that depend on it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    run(task);
                    runReady();
                });
            } else {
                run(task);
            }
        }
    }

    private static synchronized InitTask takeReady() {
        for (InitTask task : tasks) {
            Class<?> cls = task.getClass();
            if (finished.contains(cls) || running.contains(cls) || !task.isEnabled()) {
                continue;
            }
            // A task waiting for consent is skipped without being marked, so a later drain after
            // agreement picks it up.
            if (task.needsPrivacy() && !agreed) {
                continue;
            }
            if (dependenciesDone(task)) {
                running.add(cls);
                return task;
            }
        }
        return null;
    }

    private static boolean dependenciesDone(InitTask task) {
        Class<? extends InitTask>[] deps = task.dependencies();
        if (deps == null) {
            return true;
        }
        for (Class<? extends InitTask> dep : deps) {
            // A null entry or a finished dependency counts as satisfied. finished includes failed
            // tasks, so a dependent still runs after its dependency throws.
            if (dep == null || finished.contains(dep)) {
                continue;
            }
            // A dependency class with no registered task counts as satisfied; only a registered,
            // unfinished task blocks.
            for (InitTask other : tasks) {
                if (other.getClass() == dep) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void run(InitTask task) {
        long begin = System.currentTimeMillis();
        boolean ok = true;
        // Any Throwable from attach or init is logged and recorded as a failure. The task is still
        // marked finished, so the drain continues.
        try {
            task.attach(appContext);
            task.init(appContext);
        } catch (Throwable e) {
            ok = false;
            Log.e(TAG, "task " + task.getName() + " failed", e);
        }
        synchronized (InitTaskManager.class) {
            running.remove(task.getClass());
            finished.add(task.getClass());
            if (!ok) {
                failed.add(task.getClass());
            }
        }
        Logger.log("InitTaskManager: " + task.getName() + " done in " + (System.currentTimeMillis() - begin) + " ms");
    }

    /**
     * Leaving the pages that are allowed before consent means the consent may have been given
     * elsewhere, so it is checked again.
     */
    private static final class PageWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Reads agreed without the lock; onPrivacyAgreed checks it again under the lock.
            if (agreed || privacyCallback == null) {
                return;
            }
            // Creating an activity that getPages does not list triggers a consent check and a
            // drain. isInstance also matches subclasses of a listed page.
            for (Class<? extends Activity> page : privacyCallback.getPages()) {
                if (page.isInstance(activity)) {
                    return;
                }
            }
            onPrivacyAgreed();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
