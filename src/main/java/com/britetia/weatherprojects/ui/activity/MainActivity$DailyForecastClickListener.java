/*
 * Click handler for the daily forecast entry. It drops taps that arrive within delayMillis of the
 * view's last accepted click, unless the view is Checkable. It then opens the forecast sheet with
 * direct value 1, which MainActivity logs as the daily weather view.
 */
package com.britetia.weatherprojects.ui.activity;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import reporter.CommonUtilKt;

public final class MainActivity$DailyForecastClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtilKt.getLastClickTime(this.target) > this.delayMillis || this.target instanceof Checkable) {
            // The timestamp is saved before the sheet opens, so a second tap inside the window is
            // ignored while the first sheet is still appearing.
            CommonUtilKt.setLastClickTime(this.target, now);
            FrameLayout it = (FrameLayout) this.target;
            MainActivity.showForecastSheetFor(this.activity, 1);
        }
    }

    public MainActivity$DailyForecastClickListener(View view, long j, MainActivity mainActivity) {
        super();
        this.target = view;
        this.delayMillis = j;
        this.activity = mainActivity;
    }
}
