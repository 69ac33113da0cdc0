/*
 * Joins two float animations into one point animation. Setting the progress moves both to the same
 * progress and copies their values into one shared PointF, which getValue returns; there are no
 * keyframes of its own.
 */
package reporter;

import android.graphics.PointF;

import java.util.Collections;

/**
 * A point whose x and y come from two float animations.
 */
public class SplitPointAnimation extends Animation2<PointF, PointF> {
    private final PointF point = new PointF();
    private final Animation2<Float, Float> xAnimation;
    private final Animation2<Float, Float> yAnimation;

    public SplitPointAnimation(Animation2<Float, Float> xAnimation, Animation2<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills the point from the two animations' current values, so getValue is meaningful
        // before any progress change.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        // The same PointF object is reused, so a caller that keeps it sees later changes.
        point.set(xAnimation.getValue(), yAnimation.getValue());
        updateIfReady();
    }

    @Override
    public PointF getValue() {
        return getValueInternal(null, 0);
    }

    @Override
    PointF getValueInternal(Keyframe<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
