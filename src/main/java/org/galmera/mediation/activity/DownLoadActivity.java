/*
 * Opens a screen whose only job is to hand itself to a listener carried in its launch intent:
 * startActivity stores the listener as a serializable extra, and onCreate reads it back under the
 * same key and calls onActivityCreated with the new activity.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import reporter.DownloadListener;

public class DownLoadActivity extends Activity {


    /**
     * Read once in onCreate; stays null when the intent has no listener.
     */
    private DownloadListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            // The key must match the one written in startActivity.
            Serializable serializableExtra = getIntent().getSerializableExtra("KEY_DOWNLOAD_LISTENER_KEY");
            downloadListener = (DownloadListener) serializableExtra;
            if(downloadListener!=null){
                downloadListener.onActivityCreated(this);
            }
        }

    }

    public static void startActivity(Context context,DownloadListener downloadListener){
        Intent intent = new Intent(context, DownLoadActivity.class);
        // Needed because the given context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_DOWNLOAD_LISTENER_KEY", downloadListener);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed launch is swallowed, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
