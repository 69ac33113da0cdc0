/*
 * Holds float keyframes; createAnimation builds a FloatKeyframeAnimation over that same list to
 * play them.
 */
package reporter;

import java.util.List;

/**
 * An animated float value.
 */
public class AnchorPoint extends BaseDataSource<Float, Float> {
    public AnchorPoint(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Animation2<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
