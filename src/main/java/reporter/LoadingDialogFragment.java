/*
 * Full-screen, non-cancellable loading dialog that shows a spinning WhiteProgressBar. onCreateView
 * stretches the dialog window to match its parent with a transparent background and turns off
 * back-button and outside-touch dismissal. onViewCreated starts the bar and dismiss stops it. show
 * and dismiss use the state-loss-tolerant fragment calls and catch exceptions, so calling them
 * after state is saved does not crash. viewCache is cleared when the view is destroyed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoadingDialogFragment extends DialogFragment {
    /**
     * Public map emptied in onDestroyView; nothing in this class puts entries into it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private WhiteProgressBar progressBar;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog window, no content is inflated and the fragment has no view.
        if (window == null) return null;
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is drawn over the
        // full-screen window.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        // Writing the attributes back is what applies the MATCH_PARENT width and height to the
        // window.
        window.setAttributes(attributes);
        Dialog dialog1 = getDialog();
        if (dialog1!= null) {
            dialog1.setCancelable(false);
        }

        Dialog dialog2 = getDialog();
        if(dialog2!= null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.ad_loding_dialog, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with((DialogFragment) this).init();
        // The cast fails if the view with this ID is not a WhiteProgressBar; a missing view leaves
        // the field null and the bar is not started.
        progressBar = (WhiteProgressBar)view.findViewById(R.id.circle_progress_bar);
        if (progressBar != null) {
            progressBar.start();
        }
    }
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add((Fragment) this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) { /* ignore */
        }
    }
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            WhiteProgressBar bar = progressBar;
            if(bar != null) {
                bar.stop();
            }

            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Clearing here drops any cached views that belong to the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
