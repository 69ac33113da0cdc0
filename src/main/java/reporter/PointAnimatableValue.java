/*
 * Holds PointF keyframes and builds their animation: a static first keyframe gives
 * StaticPointAnimation, and anything else gives PathKeyframeEvaluator. The no-argument constructor
 * holds one keyframe at (0, 0).
 */
package reporter;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointAnimatableValue implements KeyframeAnimatable<PointF, PointF> {
    private final List<Keyframe<PointF>> keyframes;

    public PointAnimatableValue() {
        keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
    }

    public PointAnimatableValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    /**
     * True only when there is exactly one keyframe and it is static.
     */
    @Override
    public boolean isStatic() {
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        // Needs a non-empty list, since get(0) throws on an empty one; only the first keyframe is
        // checked, unlike isStatic.
        if (keyframes.get(0).isStatic()) {
            return new StaticPointAnimation(keyframes);
        }
        return new PathKeyframeEvaluator(keyframes);
    }
}
