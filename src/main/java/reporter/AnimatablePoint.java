/*
 * Wraps a list of point keyframes and hands them to a new StaticPointAnimation whenever an
 * animation is requested.
 */
package reporter;

import android.graphics.PointF;

import java.util.List;

public class AnimatablePoint extends BaseDataSource<PointF, PointF> {
  public AnimatablePoint(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public Animation2<PointF, PointF> createAnimation() {
    return new StaticPointAnimation(keyframes);
  }
}
