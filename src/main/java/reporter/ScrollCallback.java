package reporter;

/**
 * Scroll hooks extending ScrollTarget; all three methods return ints.
 */
public interface ScrollCallback extends ScrollTarget {
  int onScrollChanged(int distance );
  int getCurrentScroll();
  int getScrollOffsetRange();
}
