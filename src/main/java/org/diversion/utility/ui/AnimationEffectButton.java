package org.diversion.utility.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A call-to-action text that pulses gently to draw the eye.
 */
public class AnimationEffectButton extends TextView {
    private ObjectAnimator animator;

    public AnimationEffectButton(Context context) {
        super(context);
    }

    public AnimationEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the text and starts the pulse. */
    public void setAnimatedText(String text) {
        setText(text);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
