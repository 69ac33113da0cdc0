package reporter;

import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;

/**
 * Scroll hooks extending QMUI's IQMUIContinuousNestedScrollCommon; all three methods return ints.
 */
public interface ScrollCallback extends IQMUIContinuousNestedScrollCommon {
  int onScrollChanged(int distance );
  int getCurrentScroll();
  int getScrollOffsetRange();
}
