/*
 * Handles a tap on the logout button of LogoutDialogFragment. It ignores taps that come too soon
 * after the last one recorded on the same view, then dismisses the dialog and passes the tapped
 * view to the logout listener the fragment holds, if one is set. The last-click time is stored per
 * view through CommonUtilKt.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public final class LogoutClickListener implements View.OnClickListener {
    final long $delayMillis;
    final LogoutDialogFragment $fragment;
    /**
     * The view this listener is attached to; its last-click time is read and written through
     * CommonUtilKt.
     */
    final View $this_clickWithTrigger;

    public LogoutClickListener(View $receiver, long $delayMillis2, LogoutDialogFragment $fragment2) {
        this.$this_clickWithTrigger = $receiver;
        this.$delayMillis = $delayMillis2;
        this.$fragment = $fragment2;
    }

    public final void onClick(View it) {
        long triggerDelay = this.$delayMillis;
        // With a delay of 800 and a last click at 1000, a click at 1500 (gap 500) is ignored,
        // while one at 1801 (gap 801) is handled.
        long currentClickTime = System.currentTimeMillis();
        // Ignores repeated clicks within the delay, unless the view is checkable
        if (currentClickTime - CommonUtilKt.getLastClickTime(this.$this_clickWithTrigger) > triggerDelay || (this.$this_clickWithTrigger instanceof Checkable)) {
            // The time is recorded before the dialog is dismissed, so the throttle still applies
            // if the listener throws.
            CommonUtilKt.setLastClickTime(this.$this_clickWithTrigger, currentClickTime);
            // The cast needs the view to be a TextView; any other view type throws
            // ClassCastException.
            TextView textView = (TextView) this.$this_clickWithTrigger;
            // Dismissing with state loss allowed keeps it from throwing after the host's state has
            // been saved.
            this.$fragment.dismissAllowingStateLoss();
            // The static accessor is how this separate class reads the fragment's private
            // logoutListener field.
            View.OnClickListener listener = LogoutDialogFragment.access$getLogoutListener$p(this.$fragment);
            if (listener != null) {
                listener.onClick(textView);
            }
        }
    }
}
