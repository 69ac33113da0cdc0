package reporter;

import java.util.List;

/**
 * The Integer animation is created over the keyframes held in keyframes.
 */
public class IntegerKeyframeDataSource extends BaseDataSource<Integer, Integer> {
    public IntegerKeyframeDataSource(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Animation2<Integer, Integer> createAnimation() {
        return new IntegerKeyframeEvaluator(keyframes);
    }
}
