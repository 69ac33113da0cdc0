/*
 * Keyframe animation that yields a float for the current frame. It interpolates between a
 * keyframe's start and end values unless a value callback supplies an override. getValue and
 * getCurrentValue both go through computeValue.
 */
package reporter;

import java.util.List;

public class FloatKeyframeAnimation
      extends BaseKeyframeAnimation {
  public FloatKeyframeAnimation(List list) {
    super(list);
  }


  Float interpolate(Keyframe<Float> keyframe, float progress) {
    return Float.valueOf(computeValue(keyframe, progress));
  }

  float computeValue(Keyframe<Float> keyframe, float progress) {
    // Both end values are required; a keyframe missing either one throws IllegalStateException.
    if (keyframe.startValue != null && keyframe.endValue != null) {
      if (valueCallback != null) {
        Keyframe current = keyframe;
        // The callback receives the frame range, both values and three progress measures. A null
        // result falls back to MathUtils.lerp.
        Float value = (Float) valueCallback.consume(current.startFrame, current.endFrame.floatValue(),
              keyframe.startValue, keyframe.endValue, progress, getLinearCurrentKeyframeProgress(), getProgress());
        if (value != null) {
          return value.floatValue();
        }
      }
      return MathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), progress);
    }
    throw new IllegalStateException("Missing values for keyframe.");
  }

  public float getCurrentValue() {
    // Uses the current keyframe and its interpolated progress, both taken from the base class.
    return computeValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }

  @Override
  Object getValue(Keyframe keyframe, float progress) {
    return interpolate(keyframe, progress);
  }
}
