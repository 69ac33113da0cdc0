/*
 * Retries the goods load: an accepted click asks the fragment's presenter, looked up at click
 * time, for the goods list again. A text view is not Checkable, so clicks within interval ms of
 * the last accepted one are ignored; with 800, a click 300 ms after the previous accepted one does
 * nothing. Before the presenter exists, the click time is still recorded but nothing is requested.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

public final class PurchaseTextClickListener implements View.OnClickListener {
   final View target;
   final long interval;
   final IapCardFragment fragment;

   @Override
   public final void onClick(View view) {
      long now = System.currentTimeMillis();
      long elapsed = now - CommonUtilKt.getLastClickTime(this.target);
      // Ignore repeated clicks within the interval unless the view is checkable
      if (elapsed > this.interval || this.target instanceof Checkable) {
         CommonUtilKt.setLastClickTime(this.target, now);
         AppCompatTextView refreshButton = (AppCompatTextView)this.target;
         PurchasePresenter2 presenter = IapCardFragment.access$getPayPresenter$p(this.fragment);
         if (null != presenter) {
            presenter.loadGoodList();
         }
      }
   }

   public PurchaseTextClickListener(View target, long interval, IapCardFragment fragment) {
      this.target = target;
      this.interval = interval;
      this.fragment = fragment;
   }
}
