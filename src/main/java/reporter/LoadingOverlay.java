/*
 * Full-screen loading indicator: a spinner and a caption in a centered translucent panel, attached
 * to and detached from an activity's content container. The constructor builds the view through a
 * lazy factory and from then on holds it only through a soft reference, so show and hide do
 * nothing once it has been reclaimed. Companion.getInstance creates one process-wide overlay on
 * demand with double-checked locking on the volatile field, built on the application context. The
 * optional onShown and onHidden callbacks run after each attach or detach.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class LoadingOverlay {
    /**
     * Volatile so that a thread whose unlocked check in Companion.getInstance reads a non-null
     * value sees a fully constructed overlay.
     */
    private static volatile LoadingOverlay instance;
    public static final Companion Companion = new Companion(null);
    private ResultSupplier<KotlinUnit> onHidden;
    private ResultSupplier<KotlinUnit> onShown;
    private final int maxViews;
    private final SoftReference<Context> contextRef;

    private final ValueProvider inflaterLazy;
    /**
     * The garbage collector may clear this soft reference under memory pressure, so every read
     * must handle null.
     */
    private SoftReference<View> viewRef;
    private final ValueProvider viewLazy;
    private final List<View> views;

    private final ValueProvider matchParamsLazy;
    private final ValueProvider wrapParamsLazy;

    public LoadingOverlay(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.maxViews = 10;
        this.views = new ArrayList();
        this.contextRef = new SoftReference(context);
        // Local supplier that defers building the overlay view until viewLazy is first read, then
        // delegates to createView with the captured overlay and context.
        final class ViewFactory extends LambdaBase<View> implements ResultSupplier<View> {
            final LoadingOverlay overlay;
            final Context context;

            ViewFactory(LoadingOverlay loadingOverlay, Context context) {
                super(0);
                this.overlay = loadingOverlay;
                this.context = context;
            }

            @Override
            public final View invoke() {
                return createView(this.overlay, this.context);
            }
        }
        this.viewLazy = LazyFactory.lazy(new ViewFactory(this, context));
        this.inflaterLazy = LazyFactory.lazy(new InflaterProvider(context));

        this.matchParamsLazy = LazyFactory.lazy(MatchParentParams.INSTANCE);
        this.wrapParamsLazy = LazyFactory.lazy(WrapContentParams.INSTANCE);

        // Reading viewLazy forces the view to be built during construction. Nothing in this class
        // reassigns viewRef, so show cannot rebuild a view that has been reclaimed.
        this.viewRef = new SoftReference(getView());
    }

    public static final LoadingOverlay getInstance() {
        return LoadingOverlay.instance;
    }

    public static final void setInstance(LoadingOverlay overlay) {
        LoadingOverlay.instance = overlay;
    }

    private final View getView() {
        return (View) this.viewLazy.getValue();
    }

    private final LinearLayout.LayoutParams getMatchParams() {
        return (LinearLayout.LayoutParams) this.matchParamsLazy.getValue();
    }

    private final LinearLayout.LayoutParams getWrapParams() {
        return (LinearLayout.LayoutParams) this.wrapParamsLazy.getValue();
    }

    /**
     * addView throws if the view still has a parent, which is why the detach step comes first.
     * Calling show twice on the same activity moves the view instead of adding a second copy.
     */
    public final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View view = (View) this.viewRef.get();
        if (view != null) {
            // Detach from any previous parent before attaching to this activity
            ViewParent viewParent = view.getParent();
            ViewGroup parent;
            if (viewParent instanceof ViewGroup) {
                parent = (ViewGroup) viewParent;
            } else {
                parent = null;
            }
            if (parent != null) {
                parent.removeView(view);
            }

            // The overlay is appended as the last child of the content container, so it draws
            // above the activity's own layout.
            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            ((ViewGroup) content).addView(view, (LinearLayout.LayoutParams) this.getMatchParams());
            ResultSupplier<KotlinUnit> shownCallback = this.onShown;
            if (shownCallback != null) {
                shownCallback.invoke();
            }

        }
    }

    /**
     * Removes the view from this activity's content container; onHidden runs whenever the view
     * still exists, whether or not it was attached there.
     */
    public final void hide(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View view = (View) this.viewRef.get();
        if (view != null) {
            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            ((ViewGroup) content).removeView(view);
            ResultSupplier<KotlinUnit> hiddenCallback = this.onHidden;
            if (hiddenCallback != null) {
                hiddenCallback.invoke();
            }

        }
    }

    /**
     * Builds a transparent wrapper that centers a 114dp square panel, which stacks a 48dp progress
     * bar above a wrap-content caption.
     */
    private final View buildView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // The indeterminate tint methods exist from API 21, so older devices keep the default
        // spinner color.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary));
            progressBar.setIndeterminateTintList(color);
        }

        TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.loading));
        // The 8sp size is converted to pixels and applied with COMPLEX_UNIT_PX, so font scaling is
        // applied only once.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.spToPx(context, 8.0F));
        textView.setPadding(0, this.dpToPx(context, 6.0F), 0, 0);
        // -1 is opaque white as an ARGB int.
        textView.setTextColor(-1);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // 17 is Gravity.CENTER, which centers children both horizontally and vertically.
        panel.setGravity(17);
        panel.setBackgroundColor(Color.parseColor("#73000000"));
        panel.addView((View) progressBar, this.dpToPx(context, 48.0F), this.dpToPx(context, 48.0F));
        panel.addView((View) textView, (LinearLayout.LayoutParams) this.getWrapParams());
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setGravity(17);
        // 0 is fully transparent, so only the inner panel is shaded.
        wrapper.setBackgroundColor(0);
        wrapper.addView((View) panel, this.dpToPx(context, 114.0F), this.dpToPx(context, 114.0F));
        return (View) wrapper;
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP and the int cast truncates: 6dp at density 2.625 gives 15.75,
     * which becomes 15 px.
     */
    private final int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(1, dp, metrics);
    }

    /**
     * Unit 2 is COMPLEX_UNIT_SP, which is scaled by density and the user's font scale; the value
     * is returned as an unrounded float.
     */
    private final float spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(2, sp, metrics);
    }

    /**
     * Static bridge that the constructor's ViewFactory calls to reach the private buildView.
     */
    public static final View createView(LoadingOverlay overlay, Context context) {
        return overlay.buildView(context);
    }

    public static final class Companion {
        // Lazily creates the shared overlay on the application context
        public final LoadingOverlay getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            LoadingOverlay instance = LoadingOverlay.getInstance();
            if (instance == null) {
                synchronized(this) {
                    instance = LoadingOverlay.getInstance();
                    if (instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                        LoadingOverlay.setInstance(instance = new LoadingOverlay(applicationContext));
                    }
                }
            }

            return instance;
        }

        private Companion() {
        }

        /**
         * Takes an unused marker argument and only delegates to the private constructor; the
         * static Companion field is created through it.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
