/*
 * Closes the person-center screen when its back view is clicked. A click goes through only if more
 * than intervalMillis have passed since the last accepted click, or if the view is Checkable. The
 * last-click time is read and written through CommonUtilKt, keyed by clickView.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import reporter.CommonUtilKt;

public final class BackClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;
    final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            // The time is recorded before finishing, so a second tap inside the interval finds a
            // fresh timestamp and is dropped.
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            this.activity.finish();
        }
    }

    public BackClickListener(View view, long j, PersonCenterActivity personCenterActivity) {
        this.clickView = view;
        this.intervalMillis = j;
        this.activity = personCenterActivity;
    }
}
