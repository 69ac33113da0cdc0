/*
 * Binds the views of the activity_selectperson layout to typed fields, so callers can reach them
 * without their own lookups. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds fifteen child views by ID in a fixed order and builds the binding only when every one
 * of them is present. The first missing view stops the search and raises a NullPointerException
 * that names its resource. Each field is set once in the private constructor, so a binding always
 * reflects the single view tree it was made from.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

public final class ActivitySelectPersonBinding implements ViewBinding {

    /**
     * The inflated root view; getRoot and getRootLayout both return this same ConstraintLayout
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final WhiteProgressBar circleProgressBar;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineBottom2;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llComeOn;

    @NonNull
    public final JsonAnimationView lottieView;

    @NonNull
    public final RecyclerView rvHost;

    @NonNull
    public final AppCompatTextView tvButtonGet;

    @NonNull
    public final TextView tvConstellation;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final ViewPager viewPager;

    private ActivitySelectPersonBinding(@NonNull ConstraintLayout rootView, @NonNull WhiteProgressBar circleProgressBar,
            @NonNull Guideline guideline, @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineBottom2,
            @NonNull Guideline guidelineTop, @NonNull ImageView ivClose, @NonNull LinearLayout llComeOn,
            @NonNull JsonAnimationView lottieView, @NonNull RecyclerView rvHost, @NonNull AppCompatTextView tvButtonGet,
            @NonNull TextView tvConstellation, @NonNull TextView tvMonth, @NonNull TextView tvSkip,
            @NonNull TextView tvTips, @NonNull ViewPager viewPager) {
        this.rootLayout = rootView;
        this.circleProgressBar = circleProgressBar;
        this.guideline = guideline;
        this.guidelineBottom = guidelineBottom;
        this.guidelineBottom2 = guidelineBottom2;
        this.guidelineTop = guidelineTop;
        this.ivClose = ivClose;
        this.llComeOn = llComeOn;
        this.lottieView = lottieView;
        this.rvHost = rvHost;
        this.tvButtonGet = tvButtonGet;
        this.tvConstellation = tvConstellation;
        this.tvMonth = tvMonth;
        this.tvSkip = tvSkip;
        this.tvTips = tvTips;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use its
     * layout methods without a cast.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent and does not attach, so the XML root gets no layout params generated
     * from a parent.
     */
    @NonNull
    public static ActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectPersonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attaching, so inflate returns the layout's own
        // root; passing parent still lets it build matching layout params.
        View root = inflater.inflate(R.layout.activity_selectperson, parent, false);
        // Attaching is done by hand here; when attachToParent is true, parent must be non-null or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view under rootView. id always holds the ID currently being searched, so a
     * failing lookup is the one the exception names.
     */
    @NonNull
    public static ActivitySelectPersonBinding bind(@NonNull View rootView) {
        int id = R.id.circle_progress_bar;
        WhiteProgressBar circleProgressBar = rootView.findViewById(id);
        if (circleProgressBar != null) {
            // Unlike the other IDs, this one comes from the Material library's R class, not the
            // app's R.
            id = com.google.android.material.R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline != null) {
                id = R.id.guidelineBottom;
                Guideline guidelineBottom = rootView.findViewById(id);
                if (guidelineBottom != null) {
                    id = R.id.guidelineBottom2;
                    Guideline guidelineBottom2 = rootView.findViewById(id);
                    if (guidelineBottom2 != null) {
                        id = R.id.guidelineTop;
                        Guideline guidelineTop = rootView.findViewById(id);
                        if (guidelineTop != null) {
                            id = R.id.ivClose;
                            ImageView ivClose = rootView.findViewById(id);
                            if (ivClose != null) {
                                id = R.id.llComeOn;
                                LinearLayout llComeOn = rootView.findViewById(id);
                                if (llComeOn != null) {
                                    id = R.id.lottie_view;
                                    JsonAnimationView lottieView = rootView.findViewById(id);
                                    if (lottieView != null) {
                                        id = R.id.rvHost;
                                        RecyclerView rvHost = rootView.findViewById(id);
                                        if (rvHost != null) {
                                            id = R.id.tvButtonGet;
                                            AppCompatTextView tvButtonGet = rootView.findViewById(id);
                                            if (tvButtonGet != null) {
                                                id = R.id.tvConstellation;
                                                TextView tvConstellation = rootView.findViewById(id);
                                                if (tvConstellation != null) {
                                                    id = R.id.tvMonth;
                                                    TextView tvMonth = rootView.findViewById(id);
                                                    if (tvMonth != null) {
                                                        id = R.id.tvSkip;
                                                        TextView tvSkip = rootView.findViewById(id);
                                                        if (tvSkip != null) {
                                                            id = R.id.tvTips;
                                                            TextView tvTips = rootView.findViewById(id);
                                                            if (tvTips != null) {
                                                                id = R.id.viewPager;
                                                                ViewPager viewPager = rootView.findViewById(id);
                                                                // All fifteen views were found. rootView is cast to
                                                                // ConstraintLayout here, so a root of another type
                                                                // throws ClassCastException even when every child
                                                                // exists.
                                                                if (viewPager != null) {
                                                                    return new ActivitySelectPersonBinding((ConstraintLayout) rootView, circleProgressBar,
                                                                            guideline, guidelineBottom, guidelineBottom2, guidelineTop,
                                                                            ivClose, llComeOn, lottieView, rvHost, tvButtonGet,
                                                                            tvConstellation, tvMonth, tvSkip, tvTips, viewPager);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if tvMonth is absent, id still
        // equals R.id.tvMonth, its full resource name is appended to the message, and the views
        // after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
