/*
 * Handles a click on the dialog's image view: after a debounce check against the view's stored
 * last-click time, it records the new time, dismisses the owning fragment and reports a
 * confirmation to its listener.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public final class ActionDialogFragment$ImageClickListener implements View.OnClickListener {
    final View view;
    final long debounceTime;
    final ActionDialogFragment fragment;

    @Override
    public final void onClick(View it) {
        long currentTime = System.currentTimeMillis();
        // Repeated clicks within the debounce time are ignored, except on checkable views.
        if (currentTime - CommonUtilKt.getLastClickTime(view) > this.debounceTime || view instanceof Checkable) {
            CommonUtilKt.setLastClickTime(view, currentTime);
            AppCompatImageView imageView = (AppCompatImageView)view;
            this.fragment.dismissAllowingStateLoss();
            ActionDialogFragment.ActionListener listener = this.fragment.getListener();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public ActionDialogFragment$ImageClickListener(View view, long debounceTime, ActionDialogFragment fragment) {
        this.view = view;
        this.debounceTime = debounceTime;
        this.fragment = fragment;
    }
}
