/*
 * Opens an in-app web page for feedback and logs a "personal" analytics event tagged "opinion".
 * Clicks are throttled the same way as the other listeners in this package: the last-click time
 * stored for clickView is compared with intervalMillis and updated when a click is accepted.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.ui.activity.H5Activity;

import reporter.Analytics;
import reporter.CommonUtilKt;

public final class FeedbackClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;
    final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            // The event is logged before the page starts, so it is recorded even if starting
            // H5Activity throws.
            Analytics.logEvent$default("personal", null, null, null, null, null, null, null, null, "opinion", null, null, null, null, null, null, null, 130558, null);
            PersonCenterActivity personCenterActivity = this.activity;
            // The page title comes from the text_feedback string resource. The address goes
            // through HostSettings.resolve before it is handed to H5Activity.start.
            H5Activity.start(personCenterActivity, personCenterActivity.getString(R.string.text_feedback), reporter.HostSettings.resolve("https://wj.qq.com/s2/SURVEY_ID/SURVEY_KEY"));
        }
    }

    public FeedbackClickListener(View view, long j, PersonCenterActivity personCenterActivity) {
        this.clickView = view;
        this.intervalMillis = j;
        this.activity = personCenterActivity;
    }
}
