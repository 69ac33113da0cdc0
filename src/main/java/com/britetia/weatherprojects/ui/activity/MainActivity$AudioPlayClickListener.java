/*
 * Click handler for the audio play button. It drops repeated taps, and each tap it accepts toggles
 * the activity's weather audio as a user click.
 */
package com.britetia.weatherprojects.ui.activity;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import reporter.CommonUtilKt;

public final class MainActivity$AudioPlayClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // With delayMillis 800 and a last accepted click at 10000 ms, a tap at 10500 is dropped
        // (500 is not above 800) and a tap at 10900 passes. A Checkable target skips this check.
        if (now - CommonUtilKt.getLastClickTime(this.target) > this.delayMillis || this.target instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.target, now);
            FrameLayout it = (FrameLayout) this.target;
            MainActivity.toggleAudioFor(this.activity, true);
        }
    }

    public MainActivity$AudioPlayClickListener(View view, long j, MainActivity mainActivity) {
        super();
        this.target = view;
        this.delayMillis = j;
        this.activity = mainActivity;
    }
}
