package reporter;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    private static final java.util.Map<View, ObjectAnimator> PULSES = new java.util.WeakHashMap<>();

    /**
     * Starts a breathing pulse on a buy button: scale fromScale -> toScale and back, duration ms a
     * half cycle, repeatCount times (endless by default). Bits of mask pick the defaults
     * (1, 0.92, alpha 1, 1, 800 ms, endless, reversing), as in a Kotlin call with default arguments.
     */
    public static void startPulse$default(View view, float fromScale, float toScale, float fromAlpha, float toAlpha,
                                          long duration, int repeatCount, boolean restart, int mask, Object marker) {
        if (view == null) {
            return;
        }
        stopPulse(view);
        float scaleA = (mask & 1) != 0 ? 1f : fromScale;
        float scaleB = (mask & 2) != 0 ? 0.92f : toScale;
        float alphaA = (mask & 4) != 0 ? 1f : fromAlpha;
        float alphaB = (mask & 8) != 0 ? 1f : toAlpha;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                android.animation.PropertyValuesHolder.ofFloat("scaleX", scaleA, scaleB),
                android.animation.PropertyValuesHolder.ofFloat("scaleY", scaleA, scaleB),
                android.animation.PropertyValuesHolder.ofFloat("alpha", alphaA, alphaB));
        animator.setDuration((mask & 16) != 0 ? 800L : duration);
        animator.setRepeatCount((mask & 32) != 0 ? ObjectAnimator.INFINITE : repeatCount);
        animator.setRepeatMode((mask & 64) == 0 && restart ? ObjectAnimator.RESTART : ObjectAnimator.REVERSE);
        PULSES.put(view, animator);
        animator.start();
    }

    /**
     * Stops the pulse and puts the view back to its size.
     */
    public static void stopPulse(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = PULSES.remove(view);
        if (animator != null) {
            animator.cancel();
        }
        view.clearAnimation();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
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
