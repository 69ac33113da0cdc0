/*
 * Records the privacy agreement checkbox state in analytics on each accepted click. The target
 * must be an AppCompatCheckBox because of the cast, and that class is Checkable, so the
 * elapsed-time check never blocks a click; the last click time is still stored. The two public
 * constructors accept different binding types and pass each binding's cbResultPrivacyAgree to the
 * private one.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class PrivacyCheckClickListener implements View.OnClickListener {
   final View target;
   final long interval;
   final AppCompatCheckBox checkBox;

   @Override
   public final void onClick(View view) {
      long now = System.currentTimeMillis();
      long elapsed = now - CommonUtilKt.getLastClickTime(this.target);
      // Ignore repeated clicks within the interval unless the view is checkable
      if (elapsed > this.interval || this.target instanceof Checkable) {
         CommonUtilKt.setLastClickTime(this.target, now);
         AppCompatCheckBox agreeBox = (AppCompatCheckBox)this.target;
         String checkedState = String.valueOf(this.checkBox.isChecked());
         // The checked state is sent as the text "true" or "false" in one argument slot, with all
         // other arguments left at their defaults.
         Analytics.track$default("purchase_page_purchase_privacy_state", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, checkedState, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130558, (Object)null);
      }
   }

   public PrivacyCheckClickListener(View target, long interval, IapCardBinding binding) {
      this(target, interval, binding.cbResultPrivacyAgree);
   }

   public PrivacyCheckClickListener(View target, long interval, ReporterBinding binding) {
      this(target, interval, binding.cbResultPrivacyAgree);
   }

   private PrivacyCheckClickListener(View target, long interval, AppCompatCheckBox checkBox) {
      this.target = target;
      this.interval = interval;
      this.checkBox = checkBox;
   }
}
