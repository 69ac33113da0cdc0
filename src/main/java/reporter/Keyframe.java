/*
 * Holds one keyframe segment and turns its frame range into a progress range over the composition,
 * so an animation can find the segment that holds a given progress and read its start and end
 * values. Progress bounds are computed on first request and then cached; a keyframe with no
 * composition spans the whole range from 0 to 1.
 */
package reporter;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * One segment of an animated value: from startValue at startFrame to endValue at endFrame.
 */
public class Keyframe<T> {
    /**
     * Marks a progress not yet computed; it is the smallest positive float, not a negative number.
     */
    private static final float UNSET = Float.MIN_VALUE;

    private final AnimationComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    private float startProgress = UNSET;
    private float endProgress = UNSET;

    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator,
            Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A static keyframe: the same value over the whole animation.
     */
    public Keyframe(T value) {
        this(null, value, value, null, null, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == UNSET) {
            // Example: a composition starting at frame 0 with duration 60 and a startFrame of 30
            // gives 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDuration();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == UNSET) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Adds the segment's length to the start progress; continuing the example, an
                // endFrame of 45 gives 0.5 + 15/60 = 0.75. The result is cached, so endFrame must
                // be final before the first call.
                endProgress = getStartProgress() + (endFrame - startFrame) / composition.getDuration();
            }
        }
        return endProgress;
    }

    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open: in the example, progress 0.75 belongs to the next keyframe, not
        // this one.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartValueFloat() {
        return (Float) startValue;
    }

    public float getEndValueFloat() {
        return (Float) endValue;
    }

    public int getStartValue() {
        return (Integer) startValue;
    }

    public int getEndValue() {
        return (Integer) endValue;
    }
}
