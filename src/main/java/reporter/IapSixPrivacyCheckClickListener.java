/*
 * Tracks the privacy-agreement checkbox on the purchase page. Each click records the box's new
 * checked state as an analytics event, using the shared last-click-time store for throttling.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class IapSixPrivacyCheckClickListener implements View.OnClickListener {
    /**
     * Last-click time is kept per targetView, not per the view argument passed to onClick.
     */
    final View targetView;
    final long intervalMillis;
    final ReporterBinding binding;

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // A CheckBox is Checkable, so every click passes the throttle. isChecked is read after the
        // box has toggled, so the new state is tracked.
        if (now - CommonUtilKt.getLastClickTime(this.targetView) > this.intervalMillis || this.targetView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.targetView, now);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) this.targetView;
            // The checked state is sent as the string "true" or "false" in one event slot; the
            // other event fields are passed as null.
            Analytics.track$default("purchase_page_purchase_privacy_state", null, null, null, null, null, null, null, null, String.valueOf(this.binding.cbResultPrivacyAgree.isChecked()), null, null, null, null, null, null, null, 130558, null);
        }
    }

    public IapSixPrivacyCheckClickListener(View targetView, long intervalMillis, ReporterBinding binding) {
        this.targetView = targetView;
        this.intervalMillis = intervalMillis;
        this.binding = binding;
    }
}
