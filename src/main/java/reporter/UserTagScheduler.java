/*
 * Schedules a user tag job either in-process or through WorkManager, depending on the delay.
 * Delays under 900000 ms (15 minutes) post a runnable on a shared handler thread, clearing all
 * earlier posts first so only the latest stays pending. Longer delays replace the unique
 * "uTag.uTagJob" work with a one-time request that needs a network connection and backs off
 * linearly from 10 seconds. The two paths do not clear each other, so a handler post and a
 * WorkManager job can both be pending at once.
 */
package reporter;

import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.adoto.xut.core.AdotoUserTagWorker;

public class UserTagScheduler {
    /**
     * Built when the class loads, on the looper of a thread shared with other TaskRunner3 users.
     * Clearing callbacks therefore affects only posts made through this handler.
     */
    private static Handler handler = new Handler(TaskRunner3.getHandlerThread().getLooper());

    public static void schedule(Data data, long j) {
        if (j < 900000) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new AdotoUserTagWorker.UserTagRunnable("eHandler", data), j);
            return;
        }
        Constraints build = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false).build();
        try {
            // Cancelling first moves any pending job to a finished state, so the KEEP policy below
            // enqueues the new request instead of keeping the old one.
            WorkManager.getInstance(AppContextHolder.getContext()).cancelUniqueWork("uTag.uTagJob");
            WorkManager.getInstance(AppContextHolder.getContext()).enqueueUniqueWork("uTag.uTagJob", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(AdotoUserTagWorker.class)
                            .setInputData(data)
                            .setConstraints(build)
                            .setInitialDelay(j, TimeUnit.MILLISECONDS)
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                            .build());
        } catch (Exception e) {
            // A WorkManager failure, such as not being initialized, is reported as an event with
            // its message and is not retried.
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "eWorkmanagerError");
            bundle.putString("text_s", e.getMessage());
            EventLogger.logEvent(84037493, bundle, false);
        }
    }
}
