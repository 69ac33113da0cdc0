/*
 * Animates an integer ARGB color over keyframes; the value at each frame is a gamma-correct blend
 * of the current keyframe's start and end colors.
 */
package reporter;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

/**
 * An animated ARGB color; between keyframes the color is blended in linear light.
 */
public class ColorValue extends BaseDataSource<Integer, Integer> {
    public ColorValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<Integer, Integer> createAnimation() {
        return new BaseKeyframeAnimation<Integer, Integer>(keyframes) {
            @Override
            Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                // Progress is clamped to 0..1 first, so eased progress that overshoots cannot push
                // the blend past either end color.
                return GammaEvaluator.evaluate(MiscUtils.clamp(keyframeProgress, 0f, 1f),
                        keyframe.startValue, keyframe.endValue);
            }
        };
    }
}
