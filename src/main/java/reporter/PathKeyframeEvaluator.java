/*
 * Interpolates a point along a keyframe's path. Progress n maps to a distance of n times the path
 * length, measured with a PathMeasure that is re-pointed only when the keyframe changes. A null
 * path gives the keyframe's start value, and a non-null result from valueCallback replaces the
 * computed point. The returned PointF is one shared object that each call overwrites, so a caller
 * that keeps it will see later values.
 */
package reporter;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeEvaluator extends BaseKeyframeAnimation
{
    private final PathMeasure pathMeasure;
    private PathKeyframe previousKeyframe;
    private final float[] tempPosition;
    private final PointF tempPoint;

    @Override
    public Object getValue(final Keyframe keyframe, final float n) {
        return this.getPointValue(keyframe, n);
    }

    public PathKeyframeEvaluator(final List list) {
        super(list);
        this.tempPoint = new PointF();
        this.tempPosition = new float[2];
        this.pathMeasure = new PathMeasure();
    }

    public PointF getPointValue(final Keyframe<PointF> keyframe, final float n) {
        final PathKeyframe pathKeyframe = (PathKeyframe)keyframe;
        final Path path = pathKeyframe.getPath();
        if (path == null) {
            return (PointF)keyframe.startValue;
        }
        if (this.valueCallback != null) {
            final PointF pointF = (PointF)this.valueCallback.consume(pathKeyframe.startFrame, pathKeyframe.endFrame.floatValue(), pathKeyframe.startValue, pathKeyframe.endValue, this.getLinearCurrentKeyframeProgress(), n, this.getProgress());
            if (pointF != null) {
                return pointF;
            }
        }
        // Only re-measure the path when the keyframe changes
        if (this.previousKeyframe != pathKeyframe) {
            this.pathMeasure.setPath(path, false);
            this.previousKeyframe = pathKeyframe;
        }
        final PathMeasure pathMeasure = this.pathMeasure;
        // Example: n = 0.25 on a 200-unit path samples the position 50 units from its start. No
        // tangent is requested.
        pathMeasure.getPosTan(n * pathMeasure.getLength(), this.tempPosition, (float[])null);
        this.tempPoint.set(this.tempPosition[0], this.tempPosition[1]);
        return this.tempPoint;
    }
}
