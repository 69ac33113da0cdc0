/*
 * Immutable holder for a layering position: total level, current level and CPM rank. It can turn
 * into a RankedResult.
 */
package reporter;

import com.google.common.base.MoreObjects;

public class LayeringInfo {
  private final Integer totalLevel;
  private final Integer curLevel;
  private final Integer cpmRank;

  public LayeringInfo(Integer totalLevel, Integer curLevel, Integer cpmRank) {
    this.totalLevel = totalLevel;
    this.curLevel = curLevel;
    this.cpmRank = cpmRank;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LayeringInfo")
        .add("totalLevel", totalLevel)
        .add("curLevel", curLevel)
        .add("cpmRank", cpmRank)
        .toString();
  }

  /**
   * Only cpmRank carries into the result; totalLevel and curLevel appear only in toString.
   */
  public RankedResult createResult(Boolean success, Double price, String msg) {
    return new RankedResult(success, cpmRank, price, msg);
  }
}
