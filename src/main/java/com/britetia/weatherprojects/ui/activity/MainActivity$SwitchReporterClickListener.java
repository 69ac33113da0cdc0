/*
 * Click handler for the switch-reporter button. It debounces taps the same way as the other
 * MainActivity listeners, then logs and reports each accepted tap. It picks a destination from
 * equity and download state: the loading screen when rights exist and assets are not ready, else
 * the purchase result screen when the cycle flag is missing, else the person selection screen when
 * MainActivity confirms premium access.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.britetia.weatherprojects.ui.dialog.LoadResActivity;

import reporter.Analytics;
import reporter.CommonUtilKt;
import reporter.EquityStore;
import reporter.AuthorDownloadEngine;
import reporter.Logger;

public final class MainActivity$SwitchReporterClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtilKt.getLastClickTime(this.target) > this.delayMillis || this.target instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.target, now);
            FrameLayout it = (FrameLayout) this.target;
            Logger.log("MainActivity: flSwitchReporterIconWrapper click");
            Analytics.logEvent$default("weather_switch_host_click", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            if (EquityStore.INSTANCE.hasEquityRights() && !AuthorDownloadEngine.INSTANCE.isReady()) {
                LoadResActivity.companion.start((Context) this.activity, MainActivity.getAuthor(this.activity), MainActivity.getEquityType(this.activity), "extra_from_main");
            } else if (!EquityStore.INSTANCE.hasCycleFlag()) {
                IAPResultActivity.Companion.start((Context) this.activity, "extra_from_main");
            } else if (MainActivity.hasPremiumAccess(this.activity)) {
                SelectPersonActivity.Companion.start$default(SelectPersonActivity.Companion, (Context) this.activity, false, null, 6, null);
            }
        }
    }

    public MainActivity$SwitchReporterClickListener(View view, long j, MainActivity mainActivity) {
        super();
        this.target = view;
        this.delayMillis = j;
        this.activity = mainActivity;
    }
}
