/*
 * Handles taps on the purchase animation: after a throttle check it requires the privacy checkbox
 * to be ticked, then either goes to the main screen, buys a group or last goods item through the
 * presenter, or opens a PurchaseBoxDialog for any other goods type. The privacy refusal and both
 * purchase paths also record analytics events.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;

public final class IapSixPurchaseClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMillis;
    final ReporterBinding binding;
    final IapSixFragment fragment;

    @Override
    public final void onClick( View view) {
        long now = System.currentTimeMillis();
        // A tap counts when more than intervalMillis have passed since the time last recorded for
        // this view, or always for a Checkable view. Example: with 800 ms, a tap 500 ms after the
        // last one is dropped, and one 900 ms after is handled and becomes the new last time.
        if (now - CommonUtilKt.getLastClickTime(this.targetView) > this.intervalMillis || this.targetView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.targetView, now);
            // The fragment installs this listener on lottiePurchase, so the cast holds there.
            JsonAnimationView jsonAnimationView = (JsonAnimationView) this.targetView;
            Logger.log("IAPSixFragment: tvPurchase click");
            if (!this.binding.cbResultPrivacyAgree.isChecked()) {
                ToastUtil.show(jsonAnimationView.getContext(), this.fragment.getString(R.string.please_agree_purchase_tip));
                Analytics.track$default("purchase_page_purchase_privacy_disagree", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
            } else if (EquityStore.INSTANCE.hasCycleFlag()) {
                IapSixFragment.invokeGotoMain(this.fragment);
            } else {
                Goods goods = IapSixFragment.getVipAdapter(this.fragment).getSelectedGoods();
                // With no selected goods the tap does nothing further.
                if (goods != null) {
                    String type = goods.getType();
                    if (Intrinsics.areEqual(type, "Group") || Intrinsics.areEqual(type, "Last")) {
                        PurchasePresenter2 presenter = IapSixFragment.getPresenter(this.fragment);
                        if (presenter != null) {
                            presenter.purchase(goods);
                        }

                        String spanCountText = String.valueOf(IapSixFragment.getSpanCount(this.fragment));
                        Analytics.track$default("purchase_page_purchase_group_click", null, null, goods.getId(), null, null, spanCountText, null, null, null, null, null, null, null, null, null, null, 130998, null);
                    } else {
                        PurchaseBoxDialog.Companion boxCompanion = PurchaseBoxDialog.Companion;
                        int i = IapSixFragment.getSpanCount(this.fragment);
                        PurchasePresenter2 presenter = IapSixFragment.getPresenter(this.fragment);
                        // The presenter's current pay channel goes to the dialog; without a
                        // presenter 52 is passed.
                        PurchaseBoxDialog boxDialog = boxCompanion.newInstance(goods, i, presenter == null ? 52 : presenter.currentPayChannel());
                        FragmentActivity it = this.fragment.getActivity();
                        // The dialog is shown through the child fragment manager under tag "box"
                        // only on an attached, non-finishing activity; the analytics event below
                        // is sent either way.
                        if (it != null && !it.isFinishing()) {
                            FragmentManager fragmentManager = this.fragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                            boxDialog.show(fragmentManager, "box");
                        }

                        String spanCountText = String.valueOf(IapSixFragment.getSpanCount(this.fragment));
                        Analytics.track$default("purchase_page_puechase_single_click", null, null, goods.getId(), null, null, spanCountText, null, null, null, null, null, null, null, null, null, null, 130998, null);
                    }
                }
            }
        }
    }

    public IapSixPurchaseClickListener( View targetView,  long intervalMillis,  ReporterBinding binding, IapSixFragment fragment) {
        this.targetView = targetView;
        this.intervalMillis = intervalMillis;
        this.binding = binding;
        this.fragment = fragment;
    }
}
