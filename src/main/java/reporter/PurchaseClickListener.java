/*
 * Click handler for the purchase button: while the privacy box is unchecked it shows a toast and
 * logs a disagree event, for users who already hold equity rights it goes straight to the main
 * screen, and otherwise it logs the selected plan and asks the presenter to buy it. Clicks on a
 * non-checkable target within delayMillis of the last accepted one are dropped.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;

// Ignores repeated clicks within delayMillis unless the view is checkable
public final class PurchaseClickListener implements View.OnClickListener {
    final View target;
    final long delayMillis;
    final FragmentIapFiveBinding binding;
    final PurchaseFragment fragment;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = CommonUtilKt.getLastClickTime(target);
        View view = target;
        // With delayMillis 800, a click 500 ms after the last accepted one is ignored and the
        // stored time stays unchanged, so a click at 900 ms passes.
        if (currentClickTime - lastClickTime > delayMillis || (view instanceof Checkable)) {
            CommonUtilKt.setLastClickTime(view, currentClickTime);
            JsonAnimationView jsonAnimationView = (JsonAnimationView) view;
            if (!binding.cbResultPrivacyAgree.isChecked()) {
                ToastUtil.show(jsonAnimationView.getContext(), fragment.getString(R.string.please_agree_purchase_tip));
                Analytics.trackEvent$default("purchase_page_purchase_privacy_disagree", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            } else if (EquityStore.INSTANCE.hasEquityRights()) {
                PurchaseFragment.navigateToMain(fragment);
            } else {
                // Position and price are read from the fragment at click time; the price is null
                // when no group has loaded yet, and purchase() then receives that null group.
                String value = String.valueOf(PurchaseFragment.getSelectedPosition(fragment));
                Goods selectedGroup = PurchaseFragment.getSelectedGroup(fragment);
                Analytics.trackEvent$default("purchase_page_purchase_group_click", null, null, selectedGroup == null ? null : selectedGroup.getPrice(), null, null, value, null, null, null, null, null, null, null, null, null, null, 130998, null);
                PurchasePresenter2 presenter = PurchaseFragment.getPresenter(fragment);
                if (presenter != null) {
                    presenter.purchase(PurchaseFragment.getSelectedGroup(fragment));
                }
            }
        }
    }

    public PurchaseClickListener(View view, long j, FragmentIapFiveBinding fragmentIapFiveBinding, PurchaseFragment purchaseFragment) {
        target = view;
        delayMillis = j;
        binding = fragmentIapFiveBinding;
        fragment = purchaseFragment;
    }
}
