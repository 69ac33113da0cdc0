/*
 * Evaluates integer keyframes for the PB base class by turning a keyframe and its progress into an
 * int. DOBQPOR and getIntValue both reach evaluateIntValue, which lets the OQOROBBB field's
 * DOBQPOR supply a value and otherwise blends the start and end values.
 */
package reporter;

import java.util.List;

public class IntegerKeyframeEvaluator2 extends PB {
    @Override
    Object DOBQPOR(AnimationKeyframe keyframe, float keyframeProgress) {
        return evaluateInteger(keyframe, keyframeProgress);
    }

    public IntegerKeyframeEvaluator2(List keyframes) {
        super(keyframes);
    }

    Integer evaluateInteger(AnimationKeyframe<Integer> keyframe, float keyframeProgress) {
        return Integer.valueOf(evaluateIntValue(keyframe, keyframeProgress));
    }

    // Uses the value callback's result when it gives one, else blends between the two keyframe values.
    public int evaluateIntValue(AnimationKeyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are needed for any blend, so a keyframe missing either one fails here instead
        // of unboxing null.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        int startValue = keyframe.startValue.intValue();
        int endValue = keyframe.endValue.intValue();
        if (this.OQOROBBB != null) {
            // PDBPBQBB() and QRPDQBRPP() are passed as the last two arguments; a null result falls
            // through to the default blend.
            Integer value = this.OQOROBBB.DOBQPOR(keyframe.interpolator, keyframe.startFrame.floatValue(), Integer.valueOf(startValue), Integer.valueOf(endValue), keyframeProgress, PDBPBQBB(), QRPDQBRPP());
            if (value != null) {
                return value.intValue();
            }
        }
        // Progress is clamped into 0 to 1 first, so a progress of 1.5 between 10 and 20 is treated
        // as 1.0.
        return ColorInterpolator.lerp(MathHelper.clampFloat(keyframeProgress, 0.0f, 1.0f), startValue, endValue);
    }

    public int getIntValue() {
        // Passes OQOROBBB() as the keyframe and DRORP() as its progress.
        return evaluateIntValue(OQOROBBB(), DRORP());
    }
}
