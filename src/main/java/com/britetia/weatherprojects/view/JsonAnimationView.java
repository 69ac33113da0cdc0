package com.britetia.weatherprojects.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import reporter.DBBOR;

/**
 * When an animation ends, this Lottie view runs DOBQPOR again after interruptWaitTime
 * milliseconds. Without a call to setInterruptWaitTime there is no handler, so nothing replays.
 */
public class JsonAnimationView extends LottieAnimationView {
    private int interruptWaitTime;
    private Handler handler;
    private Runnable replayTask = this::DOBQPOR;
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
        DOBQPOR(true);
        DOBQPOR(animationEndListener);
        // Failures are only logged, and only when DEBUG is true.
        setFailureListener(new DBBOR<Throwable>() {
            @Override
            public void DOBQPOR(Throwable throwable) {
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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }

        // The listener, handler and task are all dropped here, so no replay can fire on a detached
        // view.
        OQOROBBB();
        animationEndListener = null;
        if (handler != null) {
            handler.removeCallbacks(replayTask);
            handler = null;
        }
        replayTask = null;
    }

    @Override
    public void DOBQPOR() {
        try {
            super.DOBQPOR();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }

    @Override
    public void QOQ() {
        try {
            super.QOQ();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }

    @Override
    public void DQRPRROP() {
        try {
            super.DQRPRROP();
        } catch (Exception e) {
            // Animation errors are ignored
        }
    }
}
