/*
 * Comparator adapter for SortKey values. It supplies its base class with counters, keys and change
 * notifications. The constructor captures the right-hand node's counter and the comparator that
 * node builds for it, and compareKey uses both. Moves and insertions are reported to a
 * ChangeCallback.
 */
package reporter;

public class SortKeyAdapter extends BaseComparator<SortKey> {
  private Counters.Counter counter = null;
  private TreeNode.KeyComparator comparator = null;


  public SortKeyAdapter(SortSource dataSource, TreeNode left, TreeNode right,
      ChangeCallback callback) {
    super(dataSource, left, callback);
    // When right is null, counter and comparator stay null, so compareKey cannot be used on that
    // instance.
    if (right != null) {
      TreeNode node = right;
      counter = node.getNode().counter;
      comparator = node.comparatorFor(counter);
    }
  }

  @Override protected Counters.Counter counterOf(final TreeNode node) {
    return node.getNode().counter;
  }

  @Override protected SortKey sortKeyOf(KeyHolder holder) {
    return holder.sortKey();
  }

  @Override protected SortKey extract(KeyExtractor extractor, SortKey key) {
    return extractor.extract(key);
  }

  // Each comparison is counted on the counter of the right-hand tree.
  @Override protected int compareKey(SortKey key) {
    counter.count += 1;
    return comparator.compare(key);
  }

  @Override protected void notifyUpdate(ChangeCallback callback, int beginIndex,
      int currentIndex, int size, int finalIndex) {
    // A move is reported only when the item's index changed. beginIndex and size do not affect the
    // result.
    if (currentIndex != finalIndex) {
      callback.notifyMoved(currentIndex, finalIndex);
    }
  }

  /**
   * Every call reports an insertion at index, whatever size is.
   */
  @Override protected void notifyUpdate(ChangeCallback callback, int index, int size) {
    callback.notifyInserted(index);
  }

}
