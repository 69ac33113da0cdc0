/*
 * Flips the voice-playback row between selected and unselected, logs the new state as an analytics
 * event and stores it through VoiceAssetLoader.setEnabled. The row's selected flag is the only
 * state it keeps, seeded by PersonCenterActivity from VoiceAssetLoader.isEnabled.
 */
package com.britetia.weatherprojects.ui.account;

import android.view.View;
import android.widget.Checkable;

import reporter.Analytics;
import reporter.VoiceAssetLoader;
import reporter.CommonUtilKt;

public final class ToggleClickListener implements View.OnClickListener {
    final View clickView;
    final long intervalMillis;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickView) > intervalMillis || clickView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(clickView, currentTimeMillis);
            // The selection flips first, so the label and the stored setting below both read the
            // new state.
            clickView.setSelected(!clickView.isSelected());
            String str = "personal";
            // One of two fixed labels, chosen by the new selected state, goes in the event's
            // fourth argument.
            String str2 = clickView.isSelected() ? "\u5f00" : "\u5173";
            Analytics.logEvent$default(str, null, null, str2, null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
            // The view and the stored setting now match. The next time the screen opens, it seeds
            // the row from this value.
            VoiceAssetLoader.setEnabled(clickView.isSelected());
        }
    }

    public ToggleClickListener(View view, long j) {
        this.clickView = view;
        this.intervalMillis = j;
    }
}
