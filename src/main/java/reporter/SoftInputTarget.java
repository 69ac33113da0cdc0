/*
 * Helpers that show, hide or toggle the on-screen keyboard through the system InputMethodManager.
 * Each helper first checks that its receiver is non-null. It then does nothing when the view or
 * the manager is null.
 */
package reporter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public interface SoftInputTarget {
    public static final class SoftInputHelper {
        public static void showSoftInput(SoftInputTarget $this, View view) {
            NullChecks.checkParameter($this, "this");
            if (view == null) {
                return;
            }

            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }

            // Flag 2 is SHOW_FORCED, so the keyboard stays open until it is explicitly hidden.
            inputMethodManager.showSoftInput(view, 2);
        }

        public static void hideSoftInput(SoftInputTarget $this, View view) {
            NullChecks.checkParameter($this, "this");
            if (view == null) {
                return;
            }

            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }

            // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard opened with SHOW_FORCED is not hidden by
            // this call.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }

        public static void toggleSoftInput(SoftInputTarget $this, View view) {
            NullChecks.checkParameter($this, "this");
            if (view == null) {
                return;
            }

            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }

            // The toggle applies to the current input window; the view only supplies the context.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }
}
