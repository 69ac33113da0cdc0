/*
 * Holds typed references to every view in the splash layout, so callers avoid repeated lookups.
 * Instances come only from the static factories. inflate builds the view tree from the layout
 * resource and, if asked, attaches it to a parent. It then passes the tree to bind, which finds
 * each required child by ID and hands them all to the private constructor. The top view of the
 * tree becomes the root, and both getRoot and getRootView return it.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class ActivitySplashAutoBinding implements ViewBinding {
    public final ConstraintLayout clSplash;
    public final Guideline guideLine1;
    public final Guideline guideLine2;
    public final AppCompatImageView ivLogo;
    public final ProgressBar processBar;
    /**
     * The top view of the inflated tree, which is not the same view as clSplash; clSplash is a
     * child found by ID.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout splashContainer;
    public final AppCompatTextView tvLoading;
    public final AppCompatTextView tvSplashTitle;

    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * The first argument is always the root view and the second is the cl_splash child; the rest
     * follow the order of the public fields.
     */
    private ActivitySplashAutoBinding(ConstraintLayout constraintLayout_, ConstraintLayout constraintLayout_2, Guideline guideline, Guideline guideline2, AppCompatImageView appCompatImageView, ProgressBar progressBar, FrameLayout frameLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        rootView = constraintLayout_;
        clSplash = constraintLayout_2;
        guideLine1 = guideline;
        guideLine2 = guideline2;
        ivLogo = appCompatImageView;
        processBar = progressBar;
        splashContainer = frameLayout;
        tvLoading = appCompatTextView;
        tvSplashTitle = appCompatTextView2;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static ActivitySplashAutoBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the new tree has no parent's layout params.
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashAutoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false, so the parent only supplies layout params here.
        // Attaching happens explicitly below when z is true, so bind always receives the inflated
        // layout root rather than the parent.
        View view = layoutInflater.inflate(R.layout.activity_splash_auto, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivitySplashAutoBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so a failed lookup leaves it naming the
        // missing view. For example, if both guidelines are found but iv_logo is absent, i is
        // R.id.iv_logo when the exception is thrown.
        int i = R.id.cl_splash;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_splash);
        if (constraintLayout != null) {
            i = R.id.guide_line1;
            Guideline guideline = (Guideline) view.findViewById(R.id.guide_line1);
            if (guideline != null) {
                i = R.id.guide_line2;
                Guideline guideline2 = (Guideline) view.findViewById(R.id.guide_line2);
                if (guideline2 != null) {
                    i = R.id.iv_logo;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iv_logo);
                    if (appCompatImageView != null) {
                        i = R.id.process_bar;
                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.process_bar);
                        if (progressBar != null) {
                            i = R.id.splash_container;
                            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.splash_container);
                            if (frameLayout != null) {
                                i = R.id.tv_loading;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_loading);
                                if (appCompatTextView != null) {
                                    i = R.id.tv_splash_title;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.tv_splash_title);
                                    if (appCompatTextView2 != null) {
                                        // Casts the passed view itself to ConstraintLayout, so
                                        // bind requires the layout's top view to be a
                                        // ConstraintLayout.
                                        return new ActivitySplashAutoBinding((ConstraintLayout) view, constraintLayout, guideline, guideline2, appCompatImageView, progressBar, frameLayout, appCompatTextView, appCompatTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; the message carries that
        // view's full resource name, taken from i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
