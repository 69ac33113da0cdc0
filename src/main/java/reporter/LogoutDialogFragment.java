/*
 * Shows a logout confirmation as a full-width dialog anchored to the bottom of the screen, with a
 * "think again" button and a logout button. Callers create it through Companion.newInstance and
 * set the two listeners before showing it. onCreateView styles the dialog window and makes the
 * dialog ignore back presses and outside taps, so only the buttons close it. onViewCreated
 * attaches throttled click listeners that dismiss the dialog and then call the matching listener.
 * The view cache is emptied when the view is destroyed.
 */
package reporter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.ui.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LogoutDialogFragment extends DialogFragment {
    /**
     * Emptied in onDestroyView so views from a destroyed hierarchy are not held.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * May stay null; the click listeners check for null before calling it.
     */
    private View.OnClickListener logoutListener;
    private View.OnClickListener thinkAgainListener;

    /**
     * Static accessors let the separate click-listener classes read these private fields.
     */
    public static final View.OnClickListener access$getLogoutListener$p(LogoutDialogFragment $this) {
        return $this.logoutListener;
    }

    public static final View.OnClickListener access$getThinkAgainListener$p(LogoutDialogFragment $this) {
        return $this.thinkAgainListener;
    }

    public static final Companion Companion = new Companion(null);

    public LogoutDialogFragment() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final LogoutDialogFragment newInstance() {
            return new LogoutDialogFragment();
        }

        /**
         * The marker argument only picks this overload; it delegates to the private constructor.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, requested before the content is inflated.
            dialog1.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        Window window3;
        if (dialog2 == null) {
            window3 = null;
        } else {
            window3 = dialog2.getWindow();
        }
        // With no dialog window, as when the fragment is not shown as a dialog, no view is created
        // at all.
        if (window3 == null) {
            return null;
        }
        // Clearing the decor padding lets the content reach the screen edges.
        window3.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window3.getAttributes();
        attrs.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM, so the dialog spans the
        // width, sizes to its content and sits at the bottom.
        attrs.width = -1;
        attrs.height = -2;
        attrs.gravity = 80;
        // A transparent window background leaves only the layout's own drawing visible.
        window3.setBackgroundDrawable(new ColorDrawable(0));
        window3.setAttributes(attrs);
        Dialog dialog = getDialog();
        // Blocking back presses and outside taps means the listeners only learn the outcome
        // through the two buttons.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }
        // Inflates into the supplied container; when the container is null the inflated root is
        // returned unattached.
        return inflater.inflate(getLayoutId(), container);
    }

    public final void setLogoutListener(View.OnClickListener logoutListener2) {
        this.logoutListener = logoutListener2;
    }

    public final void setThinkAgainListener(View.OnClickListener thinkAgainListener2) {
        this.thinkAgainListener = thinkAgainListener2;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View tvThinkAgain = view.findViewById(com.britetia.weatherprojects.R.id.tvThinkAgain);
        // Both buttons use an 800 ms throttle on repeated taps.
        tvThinkAgain.setOnClickListener(new ThinkAgainClickListener(tvThinkAgain, 800, this));
        View tvLogout = view.findViewById(com.britetia.weatherprojects.R.id.tvLogout);
        tvLogout.setOnClickListener(new LogoutClickListener(tvLogout, 800, this));
    }

    public final int getLayoutId() {
        return com.britetia.weatherprojects.R.layout.dialog_exit_bottom_logout;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
