/*
 * Click handler for the refresh text: it applies the same interval throttle as the purchase
 * listener, then asks the fragment's presenter to load the goods list again, skipping that when no
 * presenter exists.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

public final class RestoreClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMillis;
    final IapSixFragment fragment;

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // Example: with the 800 ms interval the fragment passes, a second tap 300 ms after the
        // first is ignored.
        if (now - CommonUtilKt.getLastClickTime(this.targetView) > this.intervalMillis || this.targetView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(this.targetView, now);
            AppCompatTextView textView = (AppCompatTextView) this.targetView;
            PurchasePresenter2 presenter = IapSixFragment.getPresenter(this.fragment);
            if (presenter != null) {
                presenter.loadGoodList();
            }
        }
    }

    public RestoreClickListener(View targetView, long intervalMillis, IapSixFragment fragment) {
        this.targetView = targetView;
        this.intervalMillis = intervalMillis;
        this.fragment = fragment;
    }
}
