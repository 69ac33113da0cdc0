/*
 * Listens for three broadcast actions and, for each one, drives ad-request lookup, image
 * preloading and refresh work through AdManager. register builds the filter and attaches a new
 * receiver. onReceive drops unknown actions, takes a file lock named "adr" in the app's files
 * directory, runs handle, and then deletes the lock file. register deletes that same file first
 * when AppContextHolder reports enabled, which removes any lock left over from an earlier process.
 * preload starts three image loads and sends an event for each outcome.
 */
package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

public class AppStartReceiver extends BroadcastReceiver {
    /**
     * Created lazily on the first accepted broadcast and bound to the main looper.
     */
    private Handler handler;

    /**
     * The constructor is private, so instances come only from register.
     */
    private AppStartReceiver() {
    }

    public static void register(Context context) {
        boolean enable = AppContextHolder.isEnabled();
        if (enable) {
            // This is the same "adr" file that onReceive locks, so deleting it here clears a
            // leftover lock.
            File repossess = new File(context.getFilesDir(), "adr");
            repossess.delete();
        }

        IntentFilter intentFilter = new IntentFilter("org.neptune.act.APUP");
        intentFilter.addAction("org.neptune.act.mainactivity.start");
        // The third action is built from the package name, so each host app listens on its own
        // action.
        intentFilter.addAction(ActionNameFactory.buildAction(context.getPackageName()));

        context.registerReceiver(new AppStartReceiver(), intentFilter);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Repeats the filter's three actions, so a broadcast that matches none of them returns
        // before any handler, lock or file work.
        if (!"org.neptune.act.APUP".equals(action)
                && !"org.neptune.act.mainactivity.start".equals(action)
                && !ActionNameFactory.buildAction(context.getPackageName()).equals(action)) {
            return;
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return;
        }

        // skip the broadcast when the "adr" lock cannot be taken
        FileLocker locker = new FileLocker(context, filesDir.getAbsolutePath(), "adr");
        boolean lock = locker.tryAcquire();
        if (!lock) {
            locker.closeChannels();
            return;
        }
        handle(context, intent);
        // The lock file is deleted once handle returns, but the background task that handle may
        // have started can still be running. If handle throws, this line is not reached.
        locker.deleteFile();
    }

    private void handle(final Context context, Intent intent) {
        AdManager adManager = AdManager.getInstance();
        AdPlatform platform = adManager.getPlatform();
        boolean enable = AppContextHolder.isEnabled();
        final String pkgName = context.getPackageName();

        // This branch acts only when the "pkg" extra equals this app's package. A missing extra is
        // null, which never equals the non-null pkgName, so it returns here.
        if ("org.neptune.act.APUP".equals(intent.getAction())) {
            String pkg = intent.getStringExtra("pkg");
            if (!pkgName.equals(pkg)) {
                return;
            }

            if (enable) {
                final ReportCallback3 callback = platform.getNativeInfo();
                if (callback != null) {
                    // Loads the pair off the main thread, then calls report on the UI thread.
                    // continueWith runs its continuation even when the background call fails.
                    Task.callInBackground(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Pair findResult = ResourceLoader.loadPair(context, pkgName);
                            new ImageLoaderHelper.Loader(context).load((AdRequest2) findResult.first);
                            return null;
                        }
                    }).continueWith(new TaskContinuation() {
                        @Override
                        public Object then(Task task) throws Exception {
                            callback.report();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }

            AdRequest2 request = adManager.findRequest(context, pkg);

            // Later work needs a request that exists and reports itself valid. Otherwise the
            // branch does nothing more.
            boolean b = request != null && request.isValid();

            if (b) {
                if (!request.isPreloaded()) {
                    preload(context, request);
                }

                // Only REQUEST_TYPE "auto" triggers the refresh/reload check and the notification
                // image load. Any other value, or none, skips both.
                String type = intent.getStringExtra("REQUEST_TYPE");
                if ("auto".equals(type)) {
                    boolean needsRefresh = request.needsRefresh();
                    boolean needsReload = request.needsReload();
                    if (needsRefresh || needsReload) {
                        new RefreshTask(context, type).run(request);
                    }

                    NotificationImageLoader loader = new NotificationImageLoader(context, type);
                    loader.load(request);
                }
            }
        } else if ("org.neptune.act.mainactivity.start".equals(intent.getAction())) {
            // The main-activity start action queues a refresh task and a notification image load,
            // both tagged "pending", then schedules follow-up work with the same tag.
            adManager.refresh(context, pkgName, new RefreshTask(context, "pending"));
            adManager.refresh(context, pkgName, new NotificationImageLoader(context, "pending"));

            SchedulerHelper.getInstance(context).schedule(false, "pending");

        } else if (ActionNameFactory.buildAction(context.getPackageName()).equals(intent.getAction())) {
            // The package-specific action does work only when enabled and when "pkg" names this
            // app. The result of findRequest is not used here.
            if (!enable) {
                return;
            }
            String pkg = intent.getStringExtra("pkg");
            if (TextUtils.isEmpty(pkg)) {
                return;
            }

            if (pkg.equals(pkgName)) {
                adManager.findRequest(context, pkg);
            }
        }
    }

    /**
     * Returns without loading anything when the platform has no image loader. Otherwise it loads
     * the icon, image and banner URLs independently. Each callback sends the same event id with
     * status 1 on success or 0 on failure, tagged with that URL.
     */
    public static void preload(Context context, final AdRequest2 request) {
        ImageLoader instance = AdManager.getInstance().getPlatform().getImageLoader();
        if (instance == null) {
            return;
        }
        instance.load(context, request.iconUrl, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.iconUrl, 1), 1);
            }

            @Override
            public void onFailure(final String errorMessage) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.iconUrl, 0), 1);
            }
        });

        instance.load(context, request.imageUrl, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.imageUrl, 1), 1);
            }

            @Override
            public void onFailure(final String errorMessage) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.imageUrl, 0), 1);
            }
        });

        instance.load(context, request.bannerUrl, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.bannerUrl, 1), 1);
            }

            @Override
            public void onFailure(final String errorMessage) {
                NeptuneEvents.send(67305333, PreloadEvents.imagePreloadBundle(-1L, request.bannerUrl, 0), 1);
            }
        });
    }
}
