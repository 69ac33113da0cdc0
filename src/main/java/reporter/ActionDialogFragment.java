/*
 * Shows a centered, non-cancelable confirm/cancel dialog whose window is styled in onCreateView
 * before the view binding is inflated; setupViews then wires the image view to confirm and the
 * text view to cancel through debounced click handlers. Callers create it with newInstance, set an
 * ActionListener and call show; both buttons dismiss the dialog before calling the listener.
 */
package reporter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActionDialogFragment extends DialogFragment {

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    private ActionDialogBinding binding;
    private ActionListener listener;

    public static final Companion Companion = new Companion(null);

    public static ActionDialogFragment newInstance() {
        return Companion.newInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE; Android requires it before content is added,
            // so it comes before the binding is inflated.
            dialog.requestWindowFeature(1);
        }

        Dialog currentDialog = this.getDialog();
        Window window = currentDialog != null ? currentDialog.getWindow() : null;
        if (window == null) {
            // With no window, no view is inflated and no click handlers are attached.
            return null;
        } else {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.AnimDialog;
            params.width = this.getDialogWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.7F;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
            currentDialog = this.getDialog();
            // Not cancelable and not closed by outside touches, so the back key and taps outside
            // do nothing; only the two buttons dismiss it.
            if (currentDialog != null) {
                currentDialog.setCancelable(false);
            }

            currentDialog = this.getDialog();
            if (currentDialog != null) {
                currentDialog.setCanceledOnTouchOutside(false);
            }

            ActionDialogBinding inflated = ActionDialogBinding.inflate(inflater, container, false);
            this.binding = inflated;
            this.setupViews(inflated);
            return inflated.getRoot();
        }
    }

    // The shorter screen side minus 90dp.
    private final int getDialogWidth() {
        // Example: on a 1080 x 2340 px screen where 90dp is 270 px, the width is 1080 - 270 = 810
        // px.
        return Math.min(ScreenUtil.getScreenWidth(this.getContext()), ScreenUtil.getScreenHeight(this.getContext())) - DisplayUtils3.dp2px(this.getContext(), 90.0F);
    }

    private final void setupViews(ActionDialogBinding binding) {
        ImmersionBar immersionBar = ImmersionBar.with((DialogFragment)this).statusBarColor(R.color.transparency).fitsSystemWindows(false).statusBarDarkFont(true);
        immersionBar.init();
        View imageView = binding.imageView;
        // Both buttons use an 800 ms debounce, but the last-click time is tracked per view, so a
        // tap on one does not block the other.
        imageView.setOnClickListener(new ActionDialogFragment$ImageClickListener(imageView, 800L, this));
        View textView = binding.textView;
        textView.setOnClickListener(new ActionDialogFragment$TextClickListener(textView, 800L, this));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first avoids adding it twice if it is already attached; any
            // exception from the removal or from show is swallowed, so the dialog may silently not
            // appear.
            manager.beginTransaction().remove((Fragment)this).commit();
            super.show(manager, tag);
        } catch (java.lang.Exception e) {
            // Failures while showing are ignored.
        }

    }

    public final ActionListener getListener() {
        return this.listener;
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied along with the view, so it holds no views from a destroyed
        // layout.
        this.clearViewCache();
    }


    public static final class Companion {
        public final ActionDialogFragment newInstance() {
            return new ActionDialogFragment();
        }

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

    }
}
