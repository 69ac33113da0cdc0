/*
 * Handles taps on the purchase button of the special purchase screen, with a per-view time
 * debounce. If the privacy box is not ticked, a tap shows a toast and logs a refusal event.
 * Otherwise it logs the click with the current price and source code. It then opens the main
 * screen for users who already hold rights, or asks the fragment's presenter to buy the loaded
 * goods.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.britetia.weatherprojects.R;

public final class IapBuyClickListener implements View.OnClickListener {
    final View clickedView;
    final long interval;
    final FragmentIapSpecialBinding binding;
    final IapSpecialFragment fragment;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickedView) > interval || clickedView instanceof Checkable) {
            // The time is stamped only on accepted clicks, so the 800 ms window set by the
            // fragment counts from the last click that went through. With a stamp at 1000, a tap
            // at 1500 is dropped because 500 is not over 800, and a tap at 1900 passes.
            CommonUtilKt.setLastClickTime(clickedView, currentTimeMillis);
            // The cast requires the listener to sit on a ConstraintLayout; the fragment attaches
            // it to clBuyGroup.
            ConstraintLayout layout = (ConstraintLayout) clickedView;
            Logger.log("IAPSpecialFragment: clBuyGroup click");
            if (!binding.cbResultPrivacyAgree.isChecked()) {
                ToastUtil.show(layout.getContext(), fragment.getString(R.string.please_agree_purchase_tip));
                Analytics.trackEvent$default("purchase_page_purchase_privacy_disagree", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 131070, null);
            } else {
                String sourceCode = IapSpecialFragment.getSourceCode(fragment);
                // goods stays null until the presenter has delivered prices through
                // setupGoodsPrice, and until then the event carries no price.
                Goods goods = IapSpecialFragment.getGoods(fragment);
                Analytics.trackEvent$default("purchase_page_purchase_group_click", null, null,
                        goods == null ? null : goods.getPrice(), null, null, sourceCode, null, null, null, null, null,
                        null, null, null, null, null, 130998, null);
                if (EquityStore.hasEquityRights()) {
                    IapSpecialFragment.openMain(fragment);
                } else {
                    PurchasePresenter2 presenter = IapSpecialFragment.getPresenter(fragment);
                    // The presenter is null until onBindingCreated has run initView and created
                    // it; in that window the tap ends here.
                    if (presenter != null) {
                        presenter.purchase(IapSpecialFragment.getGoods(fragment));
                    }
                }
            }
        }
    }

    public IapBuyClickListener(View view, long l, FragmentIapSpecialBinding binding, IapSpecialFragment fragment) {
        clickedView = view;
        interval = l;
        this.binding = binding;
        this.fragment = fragment;
    }
}
