/*
 * Handles clicks on the buy area of PurchaseBoxDialog. After a per-view throttle check against the
 * last click time stored for the target view, it logs an analytics event carrying the goods price
 * and the dialog's style type. It then asks the dialog's presenter to buy the dialog's goods.
 * Nothing is bought when the presenter is null, which is the case when onCreate found no price and
 * dismissed the dialog.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PurchaseBoxDialog$PopSingleClickListener
        implements View.OnClickListener {
    final long delayMillis;
    final View target;
    final PurchaseBoxDialog dialog;

    public PurchaseBoxDialog$PopSingleClickListener(View view, long ms, PurchaseBoxDialog dialog) {
        this.target = view;
        this.delayMillis = ms;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View v = this.target;
        long delayMills = this.delayMillis;
        long currentTimeMills = System.currentTimeMillis();
        // Ignores clicks within delayMills of the previous one; checkable views always pass.
        if (currentTimeMills - CommonUtilKt.getLastClickTime(v) > delayMills || v instanceof Checkable) {
            // The click time is stored before any work runs, so a second tap inside the window is
            // dropped even if the purchase is still starting. Example: with an 800 ms window and a
            // last click at 1000, a tap at 1500 gives 500 and is ignored, while a tap at 1801
            // gives 801 and passes.
            CommonUtilKt.setLastClickTime(v, currentTimeMills);
            ConstraintLayout clBuyBox = (ConstraintLayout) target;
            String styleType = String.valueOf(PurchaseBoxDialog.styleTypeOf(dialog));
            Goods goods = PurchaseBoxDialog.goodsOf(dialog);
            Analytics.trackEvent$default("purchase_page_puechase_pop_single_click" , null, null, goods == null?null:goods.getPrice(), null, null, styleType, null, null, null, null, null, null, null, null, null, null, 130998, null);
            PurchasePresenter2 presenter = PurchaseBoxDialog.presenterOf(dialog);
            if (presenter != null) {
                // The goods are read from the dialog again at this point, so a replacement made by
                // onPaySuccess is the one passed on.
                presenter.purchase(PurchaseBoxDialog.goodsOf(dialog));
            }
        }
    }
}
