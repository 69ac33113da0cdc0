/*
 * Opens the settings screen through SettingActivity.launcher and logs a "personal" analytics event
 * tagged "set_up". Each click compares the current time with the last accepted click stored for
 * clickView. Only a gap larger than intervalMillis, or a Checkable view, lets the click through.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import com.britetia.weatherprojects.ui.activity.SettingActivity;

import reporter.Analytics;
import reporter.CommonUtilKt;

public final class SettingClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;
    final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            // Example with the 800 ms interval the screen uses: after an accepted click at 10000,
            // a click at 10500 (gap 500) is dropped. A click at 10900 (gap 900) passes and becomes
            // the new reference; a gap of exactly 800 is still dropped.
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            SettingActivity.launcher.start(this.activity);
            Analytics.logEvent$default("personal", null, null, null, null, null, null, null, null, "set_up", null, null, null, null, null, null, null, 130558, null);
        }
    }

    public SettingClickListener(View view, long j, PersonCenterActivity personCenterActivity) {
        this.clickView = view;
        this.intervalMillis = j;
        this.activity = personCenterActivity;
    }
}
