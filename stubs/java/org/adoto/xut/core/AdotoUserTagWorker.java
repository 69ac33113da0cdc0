// Stand-in for the Adoto user-tag SDK's worker (org.adoto.xut.core, not served): the job that
// refreshes the user tags, run by WorkManager or, for short delays, by UserTagRunnable on a
// handler. There is no tag service here, so a run only prints where it came from and its input.
package org.adoto.xut.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AdotoUserTagWorker extends Worker {
    public AdotoUserTagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        run("eWorkmanager", getInputData());
        return Result.success();
    }

    static void run(String source, Data data) {
        System.out.println("[user-tag stand-in] job from " + source + ": " + data.getKeyValueMap());
    }

    public static class UserTagRunnable implements Runnable {
        private final String source;
        private final Data data;

        public UserTagRunnable(String source, Data data) {
            this.source = source;
            this.data = data;
        }

        @Override
        public void run() {
            AdotoUserTagWorker.run(source, data);
        }
    }
}
