/*
 * Binds the views of the loading-screen layout: it inflates the layout, looks up the background
 * image, progress bar and loading text by ID, and keeps them in public fields together with the
 * root, which must be a ConstraintLayout. Both inflate overloads end in bind, and bind is also
 * usable on a view that is already inflated. If any of the three views is missing, bind throws a
 * NullPointerException naming the resource of the first ID it could not find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class LoadResourceBinding implements ViewBinding {
    public final AppCompatImageView loadingBg;
    public final ProgressBar progressBar;

    private final ConstraintLayout rootView;
    public final AppCompatTextView tvLoading;

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    private LoadResourceBinding(ConstraintLayout rootView, AppCompatImageView loadingBg2, ProgressBar progressBar2, AppCompatTextView tvLoading2) {
        this.rootView = rootView;
        this.loadingBg = loadingBg2;
        this.progressBar = progressBar2;
        this.tvLoading = tvLoading2;
    }

    public static LoadResourceBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static LoadResourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to size the root, with attaching always false; when
        // attachToParent is true the root is added by hand, so a null parent then throws.
        View root = inflater.inflate(R.layout.activity_load_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadResourceBinding bind(View rootView) {
        // i always holds the ID being looked up, so if ivLoadingBg is found but process_bar is
        // not, the exception names process_bar.
        int i = R.id.ivLoadingBg;
        AppCompatImageView loadingBg2 = (AppCompatImageView) rootView.findViewById(R.id.ivLoadingBg);
        if (loadingBg2 != null) {
            i = R.id.process_bar;
            ProgressBar progressBar2 = (ProgressBar) rootView.findViewById(R.id.process_bar);
            if (progressBar2 != null) {
                i = R.id.tv_loading;
                AppCompatTextView tvLoading2 = (AppCompatTextView) rootView.findViewById(R.id.tv_loading);
                if (tvLoading2 != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    return new LoadResourceBinding((ConstraintLayout) rootView, loadingBg2, progressBar2, tvLoading2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
