/*
 * Logs the state of the privacy-agreement checkbox on each tap, using the same per-view time
 * debounce as the other purchase-screen listeners.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

public final class IapPrivacyClickListener implements View.OnClickListener {
    final View clickedView;
    final long interval;
    final FragmentIapSpecialBinding binding;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickedView) > interval || clickedView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(clickedView, currentTimeMillis);
            // isChecked is read when the click is handled and sent as the string "true" or "false"
            // in the event.
            Analytics.trackEvent$default("purchase_page_purchase_privacy_state", null, null, null, null, null, null, null, null,
                    String.valueOf(binding.cbResultPrivacyAgree.isChecked()), null, null, null, null, null, null, null, 130558,
                    null);
        }
    }

    public IapPrivacyClickListener(View view, long l, FragmentIapSpecialBinding binding) {
        clickedView = view;
        interval = l;
        this.binding = binding;
    }
}
