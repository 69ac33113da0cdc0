/*
 * Shows a bottom-anchored dialog with two buttons, think again and log out, inflated from
 * dialog_cancelation_account. onCreateView removes the title, makes the window full-width and
 * transparent, and blocks dismissal by back press or outside tap, so only the buttons close it.
 * Each button is debounced, dismisses the dialog and then calls its listener, which is read at
 * click time. Logging out also records an analytics event, and each view creation records a page
 * event. Instances come from Companion.create.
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
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.ui.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述:取消账号弹窗
 */
public final class CancelAccountDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Can be set through setLogoutListener before or after the view exists, because it is read
     * only when the button is clicked.
     */
    private android.view.View.OnClickListener logoutListener;

    private android.view.View.OnClickListener thinkAgainListener;
    /**
     * Emptied in onDestroyView so entries never outlive the view hierarchy they belong to.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final int getLayoutId() {
        return com.britetia.weatherprojects.R.layout.dialog_cancelation_account;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before content is added,
            // which is why it comes first here.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        if (window == null) {
            // Without a window no layout is inflated and the fragment has no view, so
            // onViewCreated does not run and no listeners are attached.
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM. Together
        // they give a full-width sheet, sized to its content, at the bottom of the screen. The
        // transparent background lets the layout's own shape show.
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // Back press and outside taps are both disabled, so the user must pick one of the two
            // buttons.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    public final void setLogoutListener(View.OnClickListener view) {
        this.logoutListener = view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        final View tvThinkAgain = view.findViewById(com.britetia.weatherprojects.R.id.tvThinkAgain);
        final long debounceMillis = 800;

        tvThinkAgain.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // A click passes only if more than 800 ms have passed since the last accepted
                // click recorded for this view, so a quick double tap runs the action once.
                // Checkable views bypass the debounce. The cast below requires tvThinkAgain to be
                // a TextView.
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(tvThinkAgain) > debounceMillis || tvThinkAgain instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(tvThinkAgain, currentTimeMillis);
                    TextView clickedView = (TextView) tvThinkAgain;
                    // Dismissing with state loss allowed does not throw if the host has already
                    // saved its state. The listener then runs after the dialog has been dismissed.
                    CancelAccountDialog.this.dismissAllowingStateLoss();
                    android.view.View.OnClickListener listener = getThinkAgainListener(CancelAccountDialog.this);
                    if (listener != null) {
                        listener.onClick((View) clickedView);
                    }
                }
            }
        });

        final View tvLogout = view.findViewById(com.britetia.weatherprojects.R.id.tvLogout);

        tvLogout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(tvLogout) > debounceMillis || tvLogout instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(tvLogout, currentTimeMillis);
                    TextView clickedView = (TextView) tvLogout;
                    CancelAccountDialog.this.dismissAllowingStateLoss();
                    android.view.View.OnClickListener listener = getLogoutListener(CancelAccountDialog.this);
                    if (listener != null) {
                        listener.onClick((View) clickedView);
                    }
                    // Recorded only for accepted clicks, and only after the logout listener has
                    // returned.
                    Analytics.logEvent$default("log_out_popup", null, null, null, null, null, null, null, null, "confirm", null, null, null, null, null, null, null, 130558, null);
                }
            }
        });

        // Logged on every view creation, so once each time the dialog is shown.
        Analytics.logPage$default("log_out_popup", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }


    /**
     * The click listeners read the fields through these static accessors, so they always see the
     * current value at click time.
     */
    public static final android.view.View.OnClickListener getLogoutListener(CancelAccountDialog accountDialog) {
        return accountDialog.logoutListener;
    }

    public static final android.view.View.OnClickListener getThinkAgainListener(CancelAccountDialog accountDialog) {
        return accountDialog.thinkAgainListener;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final CancelAccountDialog create() {
            return new CancelAccountDialog();
        }
    }
}
