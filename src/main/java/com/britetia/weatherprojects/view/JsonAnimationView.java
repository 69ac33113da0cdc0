package com.britetia.weatherprojects.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

/**
 * When an animation ends, this Lottie view runs playAnimation again after interruptWaitTime
 * milliseconds. Without a call to setInterruptWaitTime there is no handler, so nothing replays.
 */
public class JsonAnimationView extends LottieAnimationView {
    private int interruptWaitTime;
    private Handler handler;
    private Runnable replayTask = this::playAnimation;
    private Animator.AnimatorListener animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (DEBUG) {
                Log.d("JsonAnimationView", "onAnimationEnd() ");
            }

            if (handler != null) {
                // Removing first keeps at most one replay pending.
                handler.removeCallbacks(replayTask);
                handler.postDelayed(replayTask, interruptWaitTime);
            }
        }
    };
    private static final Boolean DEBUG = false;

    public JsonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loop(false);
        addAnimatorListener(animationEndListener);
        // Failures are only logged, and only when DEBUG is true.
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (DEBUG) {
                    Log.d("JsonAnimationView", "setFailureListener: Throwable = " + throwable.getMessage());
                }
            }
        });
    }

    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        if (handler == null) {
            // The Handler binds to the calling thread's looper, so call this from a thread that
            // has one, such as the main thread.
            handler = new Handler();
        }
    }

    /**
     * True while ended animations are replayed (a handler is set).
     */
    public boolean hasReplayTask() {
        return handler != null;
    }

    /**
     * Plays the animation and replays it whenever it ends.
     */
    public void startReplay() {
        setInterruptWaitTime(interruptWaitTime);
        playAnimation();
    }

    /**
     * Stops the replays and the animation.
     */
    public void cancelReplay() {
        if (handler != null) {
            handler.removeCallbacks(replayTask);
            handler = null;
        }
        cancelAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }

        // The handler and any pending replay are dropped here, so no replay can fire on a detached
        // view.
        if (handler != null) {
            handler.removeCallbacks(replayTask);
            handler = null;
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }

    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }

    /**
     * Starts the animation (from the start).
     */
    public void play() {
        playAnimation();
    }

    /**
     * Same as play; the name the purchase pages use.
     */
    public void playJsonAnimation() {
        playAnimation();
    }

    /**
     * Stops the animation and any pending replay.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(replayTask);
        }
        cancelAnimation();
    }
}
