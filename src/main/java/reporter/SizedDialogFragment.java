/*
 * Dialog fragment whose window size, gravity, dim and animation come from fields set before it is
 * shown. onCreateDialog builds a styled Dialog and stores it; onResume, which must run after it,
 * applies the fields to the window's layout parameters, so setter calls take effect at the next
 * resume. Cancel and dismiss events reach optional listeners before the base class handles them,
 * and dismiss skips state checks.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SizedDialogFragment extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final Companion Companion = new Companion(null);
    /**
     * A positive value is a fraction of the screen width; onResume handles the other values.
     */
    private double widthFraction;
    private int gravity;
    /**
     * fixedWidth and fixedHeight are used as-is when useFixedSize is set, but a positive fraction
     * overwrites them in onResume.
     */
    private int fixedHeight;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog dialog;
    private int fixedWidth;
    private boolean useFixedSize;
    private double heightFraction;
    private int animationStyle;
    /**
     * Cleared in onDestroyView, so entries do not outlive the view hierarchy.
     */
    public Map<Integer, View> views = new LinkedHashMap();
    /**
     * -1 is the sentinel that leaves the window's own dim amount unchanged.
     */
    private float dimAmount = -1.0f;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created.
     */
    private boolean cancelableOnTouchOutside = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in a field because onResume reads its window later; reaching onResume before this
        // throws an uninitialized-property exception.
        this.dialog = new Dialog(requireActivity(), R.style.Dialog);
        Dialog dialog = this.dialog;
        Dialog dialog2 = null;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialog = null;
        }
        dialog.setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
        Dialog dialog3 = this.dialog;
        if (dialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
        } else {
            dialog2 = dialog3;
        }
        return dialog2;
    }

    public final void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.dialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialog = null;
        }
        Window dialogWindow = dialog.getWindow();
        // Without a window, none of the size, gravity or dim settings are applied.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams attLayoutParams = dialogWindow.getAttributes();
        // Only positive style ids are applied; 0 keeps the theme's animation.
        if (this.animationStyle > 0) {
            dialogWindow.setWindowAnimations(this.animationStyle);
        }
        if (this.useFixedSize) {
            attLayoutParams.width = this.fixedWidth;
            attLayoutParams.height = this.fixedHeight;
        } else {
            // A positive fraction scales the screen size; -2 means match parent, anything else wrap content.
            if (this.widthFraction > 0.0d) {
                // Example: a fraction of 0.8 on a display 1080 pixels wide gives 864. The result
                // is stored in fixedWidth, so enabling useFixedSize later reuses it.
                applyWidth(this.widthFraction);
                attLayoutParams.width = this.fixedWidth;
            } else if (this.widthFraction == -2.0d) {
                // In WindowManager.LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                attLayoutParams.width = -1;
            } else {
                attLayoutParams.width = -2;
            }
            if (this.heightFraction > 0.0d) {
                applyHeight(this.heightFraction);
                attLayoutParams.height = this.fixedHeight;
            } else if (this.heightFraction == -2.0d) {
                attLayoutParams.height = -1;
            } else {
                attLayoutParams.height = -2;
            }
        }
        // Gravity 0 keeps the window's existing gravity.
        if (this.gravity != 0) {
            attLayoutParams.gravity = this.gravity;
        }
        if (this.dimAmount != -1.0f) {
            attLayoutParams.dimAmount = this.dimAmount;
        }
        // The edited params take effect only once they are written back to the window.
        dialogWindow.setAttributes(attLayoutParams);
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            // The listener runs before the base class handles the dismissal.
            onDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    public final void setWidthFraction(double fraction) {
        this.widthFraction = fraction;
    }

    private void applyWidth(double fraction) {
        // The cast truncates toward zero, and with unfilled metrics the width becomes 0.
        this.fixedWidth = (int) (getDisplayMetrics().widthPixels * fraction);
    }

    private void applyHeight(double fraction) {
        this.fixedHeight = (int) (getDisplayMetrics().heightPixels * fraction);
    }

    /**
     * Returns unfilled DisplayMetrics, whose pixel sizes are zero, when the fragment has no
     * activity, window, window manager or default display.
     */
    private DisplayMetrics getDisplayMetrics() {
        FragmentActivity activity = getActivity();
        WindowManager wm = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                wm = window.getWindowManager();
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            Display defaultDisplay = wm.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(metrics);
            }
        }
        return metrics;
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss avoids the exception a plain dismiss throws after the host's
        // state has been saved.
        dismissAllowingStateLoss();
    }

    public void clearViews() {
        this.views.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
