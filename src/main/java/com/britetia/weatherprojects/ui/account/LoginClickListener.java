/*
 * Opens the login screen from the person-center screen and passes "personal" as the source
 * argument. Clicks on the same view that come closer together than intervalMillis are dropped,
 * unless the view is Checkable.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import reporter.CommonUtilKt;

public final class LoginClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;
    final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            // The trailing null and 4 are passed to LoginActivity.Companion.start unchanged. No
            // account state changes here; the person-center header refreshes in its onResume when
            // that screen becomes active again.
            LoginActivity.Companion.start(LoginActivity.Companion, this.activity, "personal", null, 4, null);
        }
    }

    public LoginClickListener(View view, long j, PersonCenterActivity personCenterActivity) {
        this.clickView = view;
        this.intervalMillis = j;
        this.activity = personCenterActivity;
    }
}
