/*
 * Handles taps on the result screen's random button. A tap is accepted only when more than
 * delayMillis has passed since the click time stored for the same view, or when the view is
 * Checkable. An accepted tap stores the new time, asks the activity to load a reward ad, and logs
 * a "random" analytics event.
 */
package com.britetia.weatherprojects.ui.selectfigure.result;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import reporter.Analytics;
import reporter.CommonUtilKt;

public final class DebouncedClickListener implements View.OnClickListener {
    final long delayMillis;

    final SelectionResultActivity activity;

    final View view;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();

        // Ignores repeated clicks within the delay, except on checkable views.
        if (now - CommonUtilKt.getLastClickTime(this.view) > this.delayMillis || this.view instanceof Checkable) {
            // The time is stored before the ad request, so with an 800 ms delay a second tap 500
            // ms later is dropped.
            CommonUtilKt.setLastClickTime(this.view, now);

            TextView textView = (TextView) this.view;
            SelectionResultActivity.requestLoadAd(this.activity);
            Analytics.trackEvent("get_character", null, null, null, null, null, null, null, null, null, null, null, null, "random", null, null, null, 122878, null);
        }
    }

    public DebouncedClickListener(View view, long delayMillis, SelectionResultActivity activity) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.activity = activity;
    }
}
