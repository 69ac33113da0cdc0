/*
 * Animates a point whose x and y come from two separate AnchorPoint animatables. It is static only
 * when both parts are, and createAnimation pairs their two animations into a SplitPointAnimation.
 * It has no single keyframe list, so getKeyframes always throws.
 */
package reporter;

import android.graphics.PointF;

import java.util.List;

public class SplitPointAnimatable implements KeyframeAnimatable<PointF, PointF> {
  private final AnchorPoint xAnimatable;
  private final AnchorPoint yAnimatable;


  public SplitPointAnimatable(AnchorPoint xAnimatable, AnchorPoint yAnimatable) {
    this.xAnimatable = xAnimatable;
    this.yAnimatable = yAnimatable;
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    return xAnimatable.isStatic() && yAnimatable.isStatic();
  }

  @Override
  public Animation2<PointF, PointF> createAnimation() {
    return new SplitPointAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
  }
}
