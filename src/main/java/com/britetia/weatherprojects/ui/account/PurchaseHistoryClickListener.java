/*
 * Opens the purchase-record screen (VipNotesActivity), then logs a "personal" analytics event
 * tagged "purchase_history". A click on the same view within intervalMillis of the last accepted
 * one is ignored, unless the view is Checkable.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import reporter.Analytics;
import reporter.CommonUtilKt;

public final class PurchaseHistoryClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;
    final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            // The timestamp is saved before the screen opens, so a fast double tap on the row
            // starts only one screen.
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            VipNotesActivity.Companion.start(this.activity);
            // This event is logged after the screen starts, the reverse of the feedback listener's
            // order, so a throw from VipNotesActivity.Companion.start skips it.
            Analytics.logEvent$default("personal", null, null, null, null, null, null, null, null, "purchase_history", null, null, null, null, null, null, null, 130558, null);
        }
    }

    public PurchaseHistoryClickListener(View view, long j, PersonCenterActivity personCenterActivity) {
        this.clickView = view;
        this.intervalMillis = j;
        this.activity = personCenterActivity;
    }
}
