package reporter;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    /**
     * Shakes a view sideways for a moment (a rejected action).
     */
    public static void shake(View view) {
        if (view == null) {
            return;
        }
        float d = 10 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, d, -d, d, -d, d / 2, -d / 2, 0);
        animator.setDuration(500);
        animator.start();
    }
}
