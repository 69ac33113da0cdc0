/*
 * Click handler for the refresh text that asks the fragment's presenter to load the goods list
 * again, dropping clicks within delayMillis of the last accepted one unless the target is
 * checkable.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

// Ignores repeated clicks within delayMillis unless the view is checkable
public final class ReloadClickListener implements View.OnClickListener {
    final long delayMillis;
    final View target;
    final PurchaseFragment fragment;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = CommonUtilKt.getLastClickTime(target);
        View view = target;
        if (currentClickTime - lastClickTime > delayMillis || (view instanceof Checkable)) {
            CommonUtilKt.setLastClickTime(view, currentClickTime);
            AppCompatTextView textView = (AppCompatTextView) view;
            // The presenter is read at click time because this listener is made before bindView
            // sets it; with no presenter the click only updates the stored time.
            PurchasePresenter2 presenter = PurchaseFragment.getPresenter(fragment);
            if (presenter != null) {
                presenter.loadGoodList();
            }
        }
    }

    public ReloadClickListener(View view, long j, PurchaseFragment purchaseFragment) {
        target = view;
        delayMillis = j;
        fragment = purchaseFragment;
    }
}
