package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import reporter.CrashReport;
import reporter.CrashUploader;
import reporter.UploadBean;

/**
 * Debug builds: shows the crash report and uploads it when "Upload" is tapped.
 */
public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UploadBean bean = getIntent().getParcelableExtra("upload_bean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final Button upload = new Button(this);
        upload.setText("Upload");
        root.addView(upload);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        CrashReport report = bean == null ? null : bean.report;
        text.setText(report == null ? "No crash report"
                : new String(((CrashReport.ReportStore) report.getMemoryStore()).getCrashLog(), StandardCharsets.UTF_8));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        root.addView(scroll);
        setContentView(root);
        upload.setEnabled(bean != null);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = CrashUploader.upload(getApplicationContext(), bean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upload.setText(ok ? "Uploaded" : "Upload failed");
                                if (ok) {
                                    finish();
                                }
                            }
                        });
                    }
                }, "crash-upload").start();
            }
        });
    }
}
