/*
 * Immutable description of a shape with an animated position, a size, and hidden and reversed
 * flags. create turns it into a PositionAction bound to the drawable and layer. It passes itself
 * to the action, so the action can read these values through the getters.
 */
package reporter;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class PositionShape implements ActionFactory {
  private final String name;
  private final KeyframeAnimatable<PointF, PointF> position;
  private final AnimatablePoint size;
  private final boolean hidden;
  private final boolean reversed;

  public PositionShape(String name,
      KeyframeAnimatable<PointF, PointF> position, AnimatablePoint size,
      boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  @Override public BaseContent create(LottieDrawable host, ShapeOptions layer) {
    return new PositionAction(host, layer, this);
  }

  public String getName() {
    return name;
  }

  public KeyframeAnimatable<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatablePoint getSize() {
    return size;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isReversed() {
    return reversed;
  }
}
