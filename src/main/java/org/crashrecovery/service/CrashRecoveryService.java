package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import reporter.CrashUploader;
import reporter.UploadBean;

/**
 * Receives a crash report from CrashHandler (extra "upload_bean") and uploads it off the main
 * thread, then stops.
 */
public class CrashRecoveryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final UploadBean bean = intent == null ? null : (UploadBean) intent.getParcelableExtra("upload_bean");
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashUploader.upload(getApplicationContext(), bean);
                stopSelf(startId);
            }
        }, "crash-upload").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
