/*
 * Specializes the base comparator for ByteArrayKey keys. The generic overrides cast their
 * arguments and forward to typed overloads, and each typed comparison bumps a shared counter
 * before delegating to a ranker built from the current node. Update dispatch reports only real
 * position changes as moves, and inserts report only the target index.
 */
package reporter;

public class CountingComparator2 extends BaseComparator {
    private Counters.Counter counter = null;
    private TreeNode.Ranker ranker = null;

    @Override
    protected int compare(Comparable other) {
        return compare((ByteArrayKey) other);
    }

    @Override
    protected Comparable extractKey(KeyExtractor extractor, Comparable other) {
        return extractKey(extractor, (ByteArrayKey) other);
    }

    @Override
    protected Comparable toComparable(KeyHolder other) {
        return toKey(other);
    }

    public CountingComparator2(SortConfig config, TreeNode left, TreeNode current, ItemChangeCallback callback) {
        super(config, left, callback);
        if (current != null) {
            // Counter and ranker are set only when current is non-null, so compare(ByteArrayKey)
            // relies on a non-null current having been passed here.
            ranker = current.createRanker(counter = current.getStats().counter);
        }
    }

    @Override
    protected Counters.Counter getCounter(TreeNode other) {
        return other.getStats().counter;
    }

    protected ByteArrayKey toKey(KeyHolder other) {
        return other.getKey();
    }

    protected ByteArrayKey extractKey(KeyExtractor extractor, ByteArrayKey other) {
        return extractor.extract(other);
    }

    protected int compare(ByteArrayKey other) {
        counter.count++;
        return ranker.rank(other);
    }

    @Override
    protected void dispatchUpdate(ItemChangeCallback callback, int old, int from, int to, int current) {
        // Old and to are ignored; a move is reported only when from differs from current, so from
        // 3 with current 3 sends nothing, while from 3 with current 5 sends move(3, 5).
        if (from != current) {
            callback.move(from, current);
        }
    }

    @Override
    protected void dispatchInsert(ItemChangeCallback callback, int source, int target) {
        callback.insert(target);
    }
}
