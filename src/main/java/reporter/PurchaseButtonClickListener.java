/*
 * Handles the purchase button. A text view is not Checkable, so a click is accepted only when more
 * than interval ms have passed since the last accepted one. An accepted click checks privacy
 * agreement, then the cycle flag, then the selected goods. It then either buys through the
 * fragment's presenter or opens a box dialog in the fragment's child fragment manager, and tracks
 * that choice with the goods id and style type.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.britetia.weatherprojects.R;

public final class PurchaseButtonClickListener implements View.OnClickListener {
   final View target;
   final long interval;
   final IapCardBinding binding;
   final IapCardFragment fragment;

   @Override
   public final void onClick(View view) {
      long now = System.currentTimeMillis();
      long elapsed = now - CommonUtilKt.getLastClickTime(this.target);
      // Ignore repeated clicks within the interval unless the view is checkable
      if (elapsed > this.interval || this.target instanceof Checkable) {
         // The timestamp changes only on accepted clicks. With interval 800 and clicks at 0, 500
         // and 900 ms, the click at 500 is ignored and the one at 900 passes, because 900 - 0 >
         // 800.
         CommonUtilKt.setLastClickTime(this.target, now);
         AppCompatTextView purchaseButton = (AppCompatTextView)this.target;
         Logger.log("IAPCardFragment: tvPurchase click");
         // Without agreement no purchase starts: the user sees a toast and the refusal is tracked.
         if (!this.binding.cbResultPrivacyAgree.isChecked()) {
            ToastUtil.show(purchaseButton.getContext(), this.fragment.getString(R.string.please_agree_purchase_tip));
            Analytics.track$default("purchase_page_purchase_privacy_disagree", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 131070, (Object)null);
         } else if (EquityStore.INSTANCE.hasCycleFlag()) {
            IapCardFragment.access$gotoMain(this.fragment);
         } else {
            // With no goods selected, the click does nothing further and tracks nothing.
            Goods goods = IapCardFragment.access$getVipAdapter(this.fragment).getSelected();
            if (null != goods) {
               IapCardFragment host = this.fragment;
               String type = goods.getType();
               // "Group" and "Last" buy immediately through the presenter; any other type opens
               // the box dialog instead.
               if (Intrinsics.areEqual(type, "Group") || Intrinsics.areEqual(type, "Last")) {
                  PurchasePresenter2 presenter = IapCardFragment.access$getPayPresenter$p(this.fragment);
                  if (null != presenter) {
                     presenter.purchase(goods);
                  }

                  String styleLabel = String.valueOf(IapCardFragment.access$getStyleType$p(this.fragment));
                  Analytics.track$default("purchase_page_purchase_group_click", (String)null, (String)null, goods.getId(), (String)null, (String)null, styleLabel, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130998, (Object)null);
               } else {
                  PurchaseBoxDialog.Companion dialogFactory = PurchaseBoxDialog.Companion;
                  int style = IapCardFragment.access$getStyleType$p(host);
                  PurchasePresenter2 boxPresenter = IapCardFragment.access$getPayPresenter$p(host);
                  int payChannel;
                  if (boxPresenter == null) {
                     // Without a presenter, the dialog receives channel 52.
                     payChannel = 52;
                  } else {
                     payChannel = boxPresenter.currentPayChannel();
                  }

                  PurchaseBoxDialog dialog = dialogFactory.newInstance(goods, style, payChannel);
                  FragmentActivity activity = host.getActivity();
                  if (null != activity) {
                     // The dialog is not shown on a finishing host, but the click is still tracked
                     // below.
                     if (!activity.isFinishing()) {
                        FragmentManager fragmentManager = host.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                        dialog.show(fragmentManager, "box");
                     }
                  }

                  String styleLabel = String.valueOf(IapCardFragment.access$getStyleType$p(host));
                  Analytics.track$default("purchase_page_puechase_single_click", (String)null, (String)null, goods.getId(), (String)null, (String)null, styleLabel, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130998, (Object)null);
               }
            }
         }
      }
   }

   public PurchaseButtonClickListener(View target, long interval, IapCardBinding binding, IapCardFragment fragment) {
      this.target = target;
      this.interval = interval;
      this.binding = binding;
      this.fragment = fragment;
   }
}
