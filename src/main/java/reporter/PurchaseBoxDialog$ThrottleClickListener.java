/*
 * Handles clicks on the close button of PurchaseBoxDialog. It uses the same per-view throttle as
 * the buy click, then dismisses the dialog only when canDismiss allows it. A click after payment,
 * or while the box animation is playing, therefore does nothing.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public final class PurchaseBoxDialog$ThrottleClickListener
        implements View.OnClickListener {

    final long delayMillis;
    final View target;
    final PurchaseBoxDialog dialog;


    public PurchaseBoxDialog$ThrottleClickListener(View view, long delayMillis, PurchaseBoxDialog dialog) {
        this.target = view;
        this.delayMillis = delayMillis;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View v = this.target;
        long delayMills = this.delayMillis;
        long currentTimeMills = System.currentTimeMillis();
        // Ignores clicks within delayMills of the previous one; checkable views always pass.
        if (currentTimeMills - CommonUtilKt.getLastClickTime(v) > delayMills || v instanceof Checkable) {
            // The time is recorded even when dismissal is then refused, so repeated taps stay
            // throttled.
            CommonUtilKt.setLastClickTime(v, currentTimeMills);
            AppCompatImageView closeBtn = (AppCompatImageView) target;
            if (PurchaseBoxDialog.canDismiss(dialog)){
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
