/*
 * Integer-valued data source whose animation is an IntegerKeyframeEvaluator over its keyframes.
 * The no-argument constructor passes 100 to the base class.
 */
package reporter;

import java.util.List;

public class IntegerDataSource extends BaseDataSource<Integer, Integer> {
  public IntegerDataSource() {
    super(100);
  }

  public IntegerDataSource(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override public Animation2<Integer, Integer> createAnimation() {
    return new IntegerKeyframeEvaluator(keyframes);
  }
}
