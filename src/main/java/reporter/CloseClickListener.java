/*
 * Debounced click handler that asks the sheet's presenter to reload goods. A click is accepted
 * only when more than minIntervalMillis have passed since the last accepted click recorded on
 * targetView, or when that view is Checkable.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public final class CloseClickListener implements View.OnClickListener {
    final View targetView;
    final long minIntervalMillis;
    final GiftPurchaseSheet sheet;

    public CloseClickListener(View view, long minIntervalMillis, GiftPurchaseSheet purchaseDialogFragment) {
        this.targetView = view;
        this.minIntervalMillis = minIntervalMillis;
        this.sheet = purchaseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example with 800 ms: after an accepted click at 1000, a click at 1500 is dropped (500 is
        // not above 800), and a click at 1900 passes and stores 1900.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(targetView) > minIntervalMillis
                || targetView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(targetView, currentTimeMillis);
            FrameLayout frameLayout = (FrameLayout) targetView;
            PurchasePresenter presenter = GiftPurchaseSheet.getPresenter(sheet);
            if (presenter != null) {
                presenter.refreshGoods();
            }
        }
    }
}
