package reporter;

import java.util.List;

/**
 * The Integer animation is created over the keyframes held in dataList.
 */
public class IntegerKeyframeDataSource extends KeyframeDataSource<Integer, Integer> {
    public IntegerKeyframeDataSource(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeEvaluator2(dataList);
    }
}
