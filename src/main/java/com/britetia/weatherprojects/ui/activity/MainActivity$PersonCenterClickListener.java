/*
 * Click handler for the personal center entry. A tap that passes the per-view debounce sends an
 * interface analytics event with the set_up value and opens PersonCenterActivity. The debounce
 * passes when more than delayMillis has gone by since the last accepted click, or on any tap when
 * the view is Checkable.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.britetia.weatherprojects.ui.account.PersonCenterActivity;

import reporter.Analytics;
import reporter.CommonUtilKt;

public final class MainActivity$PersonCenterClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - CommonUtilKt.getLastClickTime(this.target) > this.delayMillis || this.target instanceof Checkable) {
            // The time is recorded before the launch, so a quick double tap starts the personal
            // center screen only once.
            CommonUtilKt.setLastClickTime(this.target, now);
            FrameLayout it = (FrameLayout) this.target;
            Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, "set_up", null, null, null, null, null, null, 130046, null);
            PersonCenterActivity.Companion.start((Context) this.activity);
        }
    }

    public MainActivity$PersonCenterClickListener(View view, long j, MainActivity mainActivity) {
        super();
        this.target = view;
        this.delayMillis = j;
        this.activity = mainActivity;
    }
}
