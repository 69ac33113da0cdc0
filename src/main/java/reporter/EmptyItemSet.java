/*
 * A SortedItemSet that stays empty. Mutators change nothing and return false, queries answer
 * empty, zero or null, and range filters yield empty sets.
 */
package reporter;

/**
 * A SortedItemSet that holds nothing: adds are refused, every range is empty.
 */
public final class EmptyItemSet implements SortedItemSet {

    @Override
    public boolean add(TickItem item) {
        return false;
    }

    @Override
    public boolean remove(TickItem item) {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean contains(TickItem item) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public TickItem first2() {
        return null;
    }

    @Override
    public TickItem last2() {
        return null;
    }

    @Override
    public SortedItemSet filterRange(long fromValue, long toValue) {
        // The class has no fields, so filtering can return this set itself: there are no items to
        // drop.
        return this;
    }

    @Override
    public SortedItemSet filterRangeCopy(long fromValue, long toValue) {
        // Unlike filterRange, the copy variant hands out a new instance rather than this one.
        return new EmptyItemSet();
    }

    @Override
    public void forEachAscending(AsyncWorker<? super TickItem, ?> worker) {
        // Even with no items, the worker still gets its start and finish calls, so code that waits
        // for onFinish still goes on.
        worker.onStart();
        worker.onFinish();
    }

    @Override
    public void forEachDescending(AsyncWorker<? super TickItem, ?> worker) {
        worker.onStart();
        worker.onFinish();
    }
}
