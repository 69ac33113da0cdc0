/*
 * Click handler for the author icon. Each tap that passes the per-view debounce is written to the
 * log and sent as an analytics event. The tap then goes by equity state: to the resource loading
 * screen when rights exist but the author assets are not ready, or to the purchase result screen
 * when there are no rights.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.britetia.weatherprojects.ui.dialog.LoadResActivity;

import reporter.Analytics;
import reporter.AuthorDownloadEngine;
import reporter.CommonUtilKt;
import reporter.EquityStore;
import reporter.Logger;

public final class MainActivity$AuthorIconClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // The last click time is stored per view through CommonUtilKt, so the delay window counts
        // only taps on this target. The new time is saved before any navigation, so a fast double
        // tap opens a screen once.
        if (now - CommonUtilKt.getLastClickTime(this.target) > this.delayMillis || this.target instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.target, now);
            AppCompatImageView it = (AppCompatImageView) this.target;
            Logger.log("MainActivity: ivAuthor click");
            Analytics.logEvent$default("weather_host_icon_click", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            // When rights exist and the assets are already ready, neither branch matches, and the
            // tap only produces the log line and the analytics event.
            if (EquityStore.INSTANCE.hasEquityRights() && !AuthorDownloadEngine.INSTANCE.isReady()) {
                LoadResActivity.companion.start((Context) this.activity, MainActivity.getAuthor(this.activity), MainActivity.getEquityType(this.activity), "extra_from_main");
            } else if (!EquityStore.INSTANCE.hasEquityRights()) {
                IAPResultActivity.Companion.start((Context) this.activity, "extra_from_main");
            }
        }
    }

    public MainActivity$AuthorIconClickListener(View view, long j, MainActivity mainActivity) {
        super();
        this.target = view;
        this.delayMillis = j;
        this.activity = mainActivity;
    }
}
