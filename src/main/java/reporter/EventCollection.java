/*
 * Holds TickItems either in a TreeSet ordered by a score comparator or, for type 4, in a
 * LinkedList that keeps insertion order. The count lives in a separate AtomicInteger, which add,
 * remove, clear, setItems and forEachDescending keep in step with the items. Range queries set two
 * marker items to the requested base times and take the TreeSet's subSet between them. filterRange
 * copies that subset, while filterRangeCopy caches a sub collection that shares this collection's
 * lock object.
 */
package reporter;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class EventCollection implements SortedItemSet {
    private boolean ordered;
    /**
     * Updated on each change instead of being read from items, so size() needs no lock.
     */
    private volatile AtomicInteger size = new AtomicInteger(0);
    private int type = 0;
    private SortedItemSet.BaseScoreComparator orderPolicy;
    public Collection<TickItem> items;
    /**
     * Created on demand by subRange or filterRangeCopy; it is given this lock so both collections
     * synchronize on the same object.
     */
    private EventCollection subCollection;
    /**
     * Bounds reused by subRange; rangeStartCache and rangeEndCache are separate markers that
     * remember the range last cached by filterRangeCopy.
     */
    private TickItem rangeStart;
    private TickItem rangeEnd;
    private TickItem rangeStartCache;
    private TickItem rangeEndCache;
    private Object lock = new Object();

    public EventCollection(int policyIndex, boolean ordered, SortedItemSet.BaseScoreComparator orderPolicy) {
        // Policy 0 keeps a supplied comparator or falls back to the default; 1 and 2 replace any
        // supplied comparator with ascending or descending order.
        if (policyIndex == 0) {
            if (null == orderPolicy) {
                orderPolicy = new SortedItemSet.DefaultScoreComparator(ordered);
            }
        } else if (policyIndex == 1) {
            orderPolicy = new SortedItemSet.AscendingScoreComparator(ordered);
        } else if (policyIndex == 2) {
            orderPolicy = new SortedItemSet.DescendingScoreComparator(ordered);
        } else {
            orderPolicy = null;
        }

        // type 4 keeps insertion order in a list, the others are sorted by the policy
        if(policyIndex ==4) {
            this.items = new LinkedList<TickItem>();
        } else {
            this.ordered = ordered;
            // The ordered flag is passed to the comparator, which decides how equal scores
            // compare; the TreeSet drops any item its comparator rates equal to one it already
            // holds.
            orderPolicy.setSkipEqual(ordered);
            TreeSet set = new TreeSet(orderPolicy);
            this.items = set;
            this.orderPolicy = orderPolicy;
        }
        this.type = policyIndex;
        size.set(0);
    }

    /**
     * Adopts the given collection: ordered is false here, so setItems takes the reference without
     * copying and marks a List as type 4.
     */
    public EventCollection(Collection<TickItem> items) {
        this.setItems(items);
    }

    public EventCollection() {
        this(0, false);
    }

    public EventCollection(int policyIndex) {
        this(policyIndex, false);
    }

    public EventCollection(int policyIndex, boolean ordered) {
        this(policyIndex, ordered, (SortedItemSet.BaseScoreComparator) null);
    }

    public EventCollection(boolean ordered) {
        this(0, ordered, (SortedItemSet.BaseScoreComparator) null);
    }

    public void setItems(Collection<TickItem> items) {
        // Unordered and list collections take the caller's collection itself, so later changes to
        // it show here. Ordered sets copy the items into their own TreeSet under the lock, so the
        // comparator still applies.
        if (!this.ordered || this.type == 4) {
            this.items = items;
            if (items instanceof List) {
                this.type = 4;
            }
        } else {
            synchronized (this.lock) {
                this.items.clear();
                this.items.addAll(items);
                items = this.items;
            }
        }
        // The size is reset from the collection, or to 0 when it is null.
        size.set(null == items ? 0 : items.size());
    }


    @Override
    public boolean add(TickItem item) {
        synchronized (this.lock) {
            if (null != this.items) {
                try {
                    // add returns false when the set already holds an item the comparator rates
                    // equal, and the size changes only on a real insert. An exception from add,
                    // such as one from the comparator, is printed and gives false.
                    if (!this.items.add(item)) {
                        return false;
                    }
                    this.size.incrementAndGet();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    @Override
    public boolean remove(TickItem item) {
        if (null == item) {
            return false;
        }
        // An item flagged outside is marked not shown even when the removal then finds nothing.
        if (item.isOutside()) {
            item.setShown(false);
        }
        synchronized (this.lock) {
            if (this.items.remove(item)) {
                this.size.decrementAndGet();
                return true;
            } else {
                return false;
            }
        }
    }


    private Collection<TickItem> subRange(long start, long end) {
        // A list has no order to cut and an empty collection has nothing to cut, so both give
        // null.
        if (this.type == 4 || null == this.items || this.items.size() == 0) {
            return null;
        }

        if (null == this.subCollection) {
            this.subCollection = new EventCollection(this.ordered);
            this.subCollection.lock = this.lock;
        }

        if (null == this.rangeStart) {
            this.rangeStart = createMarker("start");
        }

        if (null == this.rangeEnd) {
            this.rangeEnd = createMarker("end");
        }

        // The markers move on each call. The subSet is a live view from start (inclusive) to end
        // (exclusive) under the set's comparator.
        this.rangeStart.setBaseTime(start);
        this.rangeEnd.setBaseTime(end);

        return ((SortedSet) this.items).subSet(this.rangeStart, this.rangeEnd);
    }

    @Override
    public SortedItemSet filterRange(long start, long end) {
        Collection<TickItem> subset = subRange(start, end);
        if (null == subset || subset.isEmpty()) {
            return null;
        }
        // Copied into a LinkedList so the result doesn't follow later changes; the new collection
        // becomes type 4.
        LinkedList items = new LinkedList(subset);
        return new EventCollection(items);
    }

    /**
     * Returns the shared sub collection for the range; it is reused while the
     * requested range lies inside the cached one.
     */
    @Override
    public SortedItemSet filterRangeCopy(long start, long end) {
        if (null == this.items || this.items.size() == 0) {
            return null;
        }

        if (null == this.subCollection) {
            // A list's sub collection shares this list by reference and is returned for any range.
            if (this.type == 4) {
                this.subCollection = new EventCollection(4);
                this.subCollection.lock = this.lock;
                synchronized (this.lock) {
                    this.subCollection.setItems(this.items);
                }
            } else {
                this.subCollection = new EventCollection(this.ordered);
                this.subCollection.lock = this.lock;
            }
        }
        if (this.type == 4) {
            return this.subCollection;
        }

        if (null == this.rangeStartCache) {
            this.rangeStartCache = createMarker("start");
        }

        if (null == this.rangeEndCache) {
            this.rangeEndCache = createMarker("end");
        }

        // The cached sub collection is reused when the new range lies inside the last one. With
        // [100, 500] cached, [200, 400] returns it, while [50, 400] rebuilds it from the sorted
        // items.
        if (null != this.subCollection && start - this.rangeStartCache.getBaseTime() >= 0
                && end <= this.rangeEndCache.getBaseTime()) {
            return this.subCollection;
        }

        this.rangeStartCache.setBaseTime(start);
        this.rangeEndCache.setBaseTime(end);

        synchronized (this.lock) {
            // An ordered sub collection copies the view into its own set; an unordered one adopts
            // the live view.
            this.subCollection.setItems(((SortedSet) this.items).subSet(this.rangeStartCache, this.rangeEndCache));
        }
        return this.subCollection;
    }

    private TickItem createMarker(String key) {
        BaseDanmaku marker = new BaseDanmaku(0);
        marker.label = key;
        return marker;
    }

    @Override
    public int size() {
        return this.size.get();
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            if (null != this.items) {
                this.items.clear();
                this.size.set(0);
            }
        }
        // Dropping the sub collection and resetting the cache markers makes the next
        // filterRangeCopy rebuild instead of returning stale contents.
        if (null != this.subCollection) {
            this.subCollection = null;
            this.rangeStartCache = createMarker("start");
            this.rangeEndCache = createMarker("end");
        }
    }

    @Override
    public TickItem first2() {
        if (null == this.items || this.items.isEmpty()) {
            return null;
        }
        // A list answers with its head; a sorted set answers with the comparator's first item, and
        // last2 mirrors this with the tail and last item.
        if (this.type == 4) {
            return (TickItem) ((LinkedList) this.items).peek();
        }
        return (TickItem) ((SortedSet) this.items).first();
    }

    @Override
    public TickItem last2() {
        if (null == this.items || this.items.isEmpty()) {
            return null;
        }
        if (this.type == 4) {
            return (TickItem) ((LinkedList) this.items).peekLast();
        }
        return (TickItem) ((SortedSet) this.items).last();
    }

    @Override
    public boolean contains(TickItem item) {
        if (null == this.items) {
            return false;
        }
        return this.items.contains(item);
    }

    @Override
    public boolean isEmpty() {
        if (null == this.items) {
            return true;
        }
        return this.items.isEmpty();

    }

    @Override
    public void forEachAscending(SortedItemSet.AsyncWorker<? super TickItem, ?> worker) {
        synchronized (this.lock) {
            // Walks in the collection's own iteration order under the lock; forEachDescending
            // takes no lock when called on its own.
            forEachDescending(worker);
        }
    }

    /**
     * Walks the items; the worker answers 1 to stop, 2 to remove the item,
     * 3 to remove it and stop.
     */
    @Override
    public void forEachDescending(SortedItemSet.AsyncWorker<? super TickItem, ?> worker) {
        // onStart and onFinish bracket the walk. Null items are skipped without calling the
        // worker, and any state other than 1, 2 or 3 moves on to the next item.
        worker.onStart();
        Iterator<TickItem> items = this.items.iterator();
        while (items.hasNext()) {
            TickItem item = items.next();
            if (null == item) {
                continue;
            }
            int state = worker.process(item);
            if (state == 1) {
                break;
            }
            if (state == 2) {
                // Removing through the iterator keeps the walk valid, and the size is decremented
                // to match.
                items.remove();
                this.size.decrementAndGet();
            } else if (state == 3) {
                items.remove();
                this.size.decrementAndGet();
                break;
            }
        }
        worker.onFinish();
    }
}
