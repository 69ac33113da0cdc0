/*
 * Reloads the goods list when the refresh control is tapped, with the same per-view debounce as
 * the buy and privacy listeners; the fragment reveals this control after a failed load.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

public final class IapRefreshClickListener implements View.OnClickListener {
    final View clickedView;
    final long interval;
    final IapSpecialFragment fragment;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores repeated clicks within the interval; checkable views always pass
        if (currentTimeMillis - CommonUtilKt.getLastClickTime(clickedView) > interval || clickedView instanceof Checkable) {
            CommonUtilKt.setLastClickTime(clickedView, currentTimeMillis);
            // Does nothing while the fragment has not yet created its presenter.
            PurchasePresenter2 presenter = IapSpecialFragment.getPresenter(fragment);
            if (presenter != null) {
                presenter.loadGoodList();
            }
        }
    }

    public IapRefreshClickListener(View view, long l, IapSpecialFragment fragment) {
        clickedView = view;
        interval = l;
        this.fragment = fragment;
    }
}
