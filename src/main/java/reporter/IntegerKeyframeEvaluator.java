/*
 * Produces integer values for a keyframe animation. getValue and getCurrentValue both go through
 * evaluateInt. That method rejects keyframes that lack a start or end value, lets an installed
 * value callback supply the result, and otherwise interpolates linearly.
 */
package reporter;

import java.util.List;

public class IntegerKeyframeEvaluator extends BaseKeyframeAnimation {
  @Override Object getValue(Keyframe keyframe, float progress) {
    return evaluateInteger(keyframe, progress);
  }

  public IntegerKeyframeEvaluator(List<? extends Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  Integer evaluateInteger(Keyframe<Integer> keyframe, float progress) {
    return evaluateInt(keyframe, progress);
  }

  int evaluateInt(Keyframe<Integer> keyframe, float progress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // Besides the raw progress, the callback receives the frame range and both the linear and the
    // interpolated progress of the current keyframe.
    if (valueCallback != null) {
      Integer value = (Integer) valueCallback.consume(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, progress, getLinearCurrentKeyframeProgress(),
          getInterpolatedCurrentKeyframeProgress());
      // A null from the callback means no override, so evaluation falls through to interpolation.
      if (value != null) {
        return value;
      }
    }

    // This line is reached when there is no callback or the callback returned null. For example,
    // start 0, end 100 and progress 0.5 give 50.
    return MathUtils.lerp(keyframe.getStartValue(), keyframe.getEndValue(), progress);
  }

  public int getCurrentValue() {
    // Uses the interpolated progress within the current keyframe.
    return evaluateInt(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }
}
