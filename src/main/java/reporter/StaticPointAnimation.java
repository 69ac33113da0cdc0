/*
 * Interpolates a point linearly between the start and end values of the current keyframe, unless a
 * value callback supplies its own point.
 */
package reporter;

import android.graphics.PointF;

import java.util.List;

/**
 * Moves a point in a straight line between the keyframe values.
 */
public class StaticPointAnimation extends KeyframeAnimation<PointF, PointF> {
    private final PointF point = new PointF();

    public StaticPointAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    PointF getValueInternal(Keyframe<PointF> keyframe, float keyframeProgress) {
        // A keyframe without both values cannot be interpolated, so this throws rather than
        // returning a stale point.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        if (valueCallback != null) {
            // A non-null callback value replaces the interpolation; a null one falls through to
            // it.
            PointF value = valueCallback.consume(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint,
                    keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // For example, start (0,10), end (100,30) and progress 0.25 give (25,15). The PointF is
        // shared between calls.
        point.set(startPoint.x + keyframeProgress * (endPoint.x - startPoint.x),
                startPoint.y + keyframeProgress * (endPoint.y - startPoint.y));
        return point;
    }
}
