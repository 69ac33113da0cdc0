/*
 * Keyframe for a moving point that copies another keyframe's values, interpolators and frame
 * range, and adds a curved Path from its start point to its end point built with the source's
 * control points. The path stays null when either point is missing or both points coincide, so
 * callers of getPath must handle null.
 */
package reporter;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe<PointF> {
    private Path path;

    private final Keyframe<PointF> source;

    public PathKeyframe(AnimationComposition composition, Keyframe<PointF> sourceInnerTween) {
        super(composition, sourceInnerTween.startValue, sourceInnerTween.endValue, sourceInnerTween.interpolator, sourceInnerTween.xInterpolator, sourceInnerTween.yInterpolator, sourceInnerTween.startFrame, sourceInnerTween.endFrame);
        this.source = sourceInnerTween;
        // Runs after source is stored, because createPath reads the source's control points.
        this.createPath();
    }

    // Builds the path only when the start and end points differ
    public void createPath() {
        boolean samePoint;
        // PointF.equals(x, y) compares coordinates exactly, so points that are only nearly equal
        // still get a path.
        if (this.endValue != null && this.startValue != null && this.startValue.equals(((PointF) this.endValue).x, ((PointF) this.endValue).y)) {
            samePoint = true;
        } else {
            samePoint = false;
        }

        if (this.startValue != null && this.endValue != null && !samePoint) {
            this.path = PathUtils.createPath((PointF) this.startValue, (PointF) this.endValue, this.source.pathCp1, this.source.pathCp2);
        }
    }

    Path getPath() {
        return this.path;
    }
}
