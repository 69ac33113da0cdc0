/*
 * Diff comparator that counts comparisons. It takes a counter and a key comparator from the new
 * tree's config, and every compare call increments that counter before delegating. It reports list
 * changes to the callback, skipping moves that do not change position. Generic Comparable keys are
 * cast to SortKey2 before use.
 */
package reporter;

import androidx.annotation.Nullable;

public class CounterComparator extends BaseComparator {

    /**
     * Stays null when the constructor gets a null newTree, and compare then has nothing to
     * increment.
     */
    private @Nullable
    TreeConfig.Counter counter = null;

    private @Nullable TreeNode.KeyComparator comparator = null;

    @Override
    protected Comparable extractKey(KeyHolder keyHolder) {
        return getSortKey(keyHolder);
    }

    @Override
    protected Comparable extractKey(KeyExtractor keyExtractor, Comparable newKey) {
        return extractKey(keyExtractor, (SortKey2) newKey);
    }

    /**
     * The counter and comparator come only from newTree, so compare needs a non-null newTree here.
     */
    public CounterComparator(
            DiffConfig config,
            TreeNode oldTree,
            TreeNode newTree,
            ListChangeCallback callback
    ) {
        super(config, oldTree, callback);
        if (newTree != null) {
            counter = newTree.getConfig().counter;
            comparator = newTree.createComparator(counter);
        }
    }

    @Override
    protected TreeConfig.Counter getCounter(TreeNode treeNode) {
        return treeNode.getConfig().counter;
    }

    protected SortKey2 getSortKey(KeyHolder keyHolder) {
        return keyHolder.getSortKey();
    }

    protected SortKey2 extractKey(KeyExtractor extractor, SortKey2 key) {
        return extractor.extract(key);
    }

    /**
     * Increments the shared counter before each comparison, so the count includes comparisons
     * whose result is discarded.
     */
    protected int compare(SortKey2 key) {
        counter.count++;
        return comparator.compare(key);
    }

    /**
     * A key that is not a SortKey2 fails the cast with ClassCastException.
     */
    @Override
    protected int compare(Comparable key) {
        return compare((SortKey2) key);
    }

    /**
     * A move whose from equals to is dropped. The before and after positions are never forwarded.
     */
    @Override
    protected void onMoved(ListChangeCallback output, int from, int before, int to, int after) {
        if (from != to) {
            output.onMoved(from, to);
        }
    }

    @Override
    protected void onItemAdded(
            ListChangeCallback output, int added, int toIndex) {
        // Forwards only the added value. toIndex is ignored.
        output.onItemAdded(added);
    }
}
