/*
 * Contract for a sorted collection of TickItem with membership queries, first and last lookups,
 * range filtering by long bounds and traversal in either direction with an AsyncWorker callback.
 * The nested comparators decide the order: the base one and DefaultScoreComparator defer to
 * TickUtils.compareTick, while the other two compare getTop as floats. With skipEqual set, each
 * comparator returns 0 for items that TickUtils.isEqual reports as equal, before any ordering.
 */
package reporter;

import java.util.Comparator;

public interface SortedItemSet {
    boolean add(TickItem item);
    boolean remove(TickItem item);
    void clear();
    boolean contains(TickItem item);
    boolean isEmpty();
    int size();

    TickItem first2();
    TickItem last2();

    SortedItemSet filterRange(long fromValue, long toValue);
    SortedItemSet filterRangeCopy(long fromValue, long toValue);

    void forEachAscending(AsyncWorker<? super TickItem, ?> worker);
    void forEachDescending(AsyncWorker<? super TickItem, ?> worker);

    abstract class AsyncWorker<Progress, Result> {
        public abstract int process(Progress progress);
        /**
         * onStart, onFinish and computeResult default to no-ops or null, so subclasses need
         * implement only process.
         */
        public void onStart() {
        }
        public void onFinish() {
        }
        public Result computeResult() {
            return null;
        }
    }

    /**
     * Worker whose result type is Void, so computeResult can only return null.
     */
    abstract class ProgressTask<Progress> extends AsyncWorker<Progress, Void> {
    }

    /**
     * Adds nothing to BaseScoreComparator; the override just calls super.
     */
    class DefaultScoreComparator extends SortedItemSet.BaseScoreComparator {
        public DefaultScoreComparator(boolean skipEqual) {
            super(skipEqual);
        }
        public int compareItems(TickItem oldElement, TickItem newElement) {
            return super.compareItems(oldElement, newElement);
        }
    }

    class AscendingScoreComparator extends SortedItemSet.BaseScoreComparator {
        public AscendingScoreComparator(boolean skipEqual) {
            super(skipEqual);
        }
        public int compareItems(TickItem oldElement, TickItem newElement) {
            // Returning 0 here makes a comparator-based set treat the two items as one element, so
            // the second add is rejected.
            if (skipEqual && TickUtils.isEqual(oldElement, newElement)) return 0;
            // Smaller top first: tops 1.0 and 2.0 compare as negative, so 1.0 sorts ahead.
            return Float.compare(oldElement.getTop(), newElement.getTop());
        }
    }

    class DescendingScoreComparator extends SortedItemSet.BaseScoreComparator {
        public DescendingScoreComparator(boolean skipEqual) {
            super(skipEqual);
        }
        public int compareItems(TickItem oldElement, TickItem newElement) {
            if (skipEqual && TickUtils.isEqual(oldElement, newElement)) return 0;
            // Arguments are swapped relative to the ascending version, so tops 1.0 and 2.0 give a
            // positive result and 2.0 sorts first.
            return Float.compare(newElement.getTop(), oldElement.getTop());
        }
    }

    /**
     * Raw Comparator: compare casts both arguments to TickItem, so any other type throws
     * ClassCastException.
     */
    class BaseScoreComparator implements Comparator {
        protected boolean skipEqual = false;

        public BaseScoreComparator(boolean skipEqual) {
            setSkipEqual(skipEqual);
        }
        public void setSkipEqual(boolean skipEqual) {
            this.skipEqual = skipEqual;
        }
        @Override
        public int compare(Object oldElement, Object newElement) {
            return compareItems((TickItem) oldElement, (TickItem) newElement);
        }
        public int compareItems(TickItem oldElement, TickItem newElement) {
            // The equality shortcut runs before compareTick, so equal items compare as 0 whatever
            // their tick order.
            if (skipEqual && TickUtils.isEqual(oldElement, newElement)) return 0;
            return TickUtils.compareTick(oldElement, newElement);
        }
    }
}
