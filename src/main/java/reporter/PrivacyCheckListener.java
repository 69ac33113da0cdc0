/*
 * Click handler for the purchase page's privacy checkbox that logs the box's checked state as an
 * analytics event. The target is cast to a checkbox, which is Checkable, so every click passes the
 * time check and is logged, and the stored click time is still refreshed.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatCheckBox;

// Ignores repeated clicks within delayMillis unless the view is checkable
public final class PrivacyCheckListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final FragmentIapFiveBinding binding;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = CommonUtilKt.getLastClickTime(target);
        View view = target;
        if (currentClickTime - lastClickTime > delayMillis || (view instanceof Checkable)) {
            CommonUtilKt.setLastClickTime(view, currentClickTime);
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view;
            // The value is read from the binding's checkbox after the click has toggled it, so the
            // event carries the new state as "true" or "false".
            Analytics.trackEvent$default("purchase_page_purchase_privacy_state", null, null, null, null, null, null, null, null, String.valueOf(binding.cbResultPrivacyAgree.isChecked()), null, null, null, null, null, null, null, 130558, null);
        }
    }

    public PrivacyCheckListener(View view, long j, FragmentIapFiveBinding fragmentIapFiveBinding) {
        target = view;
        delayMillis = j;
        binding = fragmentIapFiveBinding;
    }
}
