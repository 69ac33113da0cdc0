/*
 * Adapter that narrows the base class's generic key hooks to SortKey and routes comparisons
 * through a comparator built from an optional tree node's counter. Each compare call increments
 * that counter before comparing. counter and comparator stay null unless nodeInfo is given.
 */
package reporter;

public class SortedSequenceAdapter extends SequenceAdapter {
   private Counters.Counter counter = null;
   private TreeNode.Comparator comparator = null;

   @Override
   protected int compare(Comparable key) {
      return compare(((SortKey) key));
   }

   @Override
   protected Comparable extractKey(KeyExtractor keyExtractor, Comparable key) {
      return extractKey(keyExtractor, ((SortKey) key));
   }

   @Override
   protected Comparable keyOf(KeyHolder holder) {
      return toKey(holder);
   }

   public SortedSequenceAdapter(SortedList sortedList, TreeNode node, TreeNode nodeInfo, ListUpdateCallback callback) {
      super(sortedList, node, callback);
      if (nodeInfo != null) {
         counter = nodeInfo.getInfo().counter;
         comparator = nodeInfo.createComparator(counter);
      }
   }

   @Override
   protected Counters.Counter counterOf(TreeNode treeNode) {
      return treeNode.getInfo().counter;
   }

   protected SortKey toKey(KeyHolder holder) {
      return holder.getKey();
   }

   protected SortKey extractKey(KeyExtractor keyExtractor, SortKey key) {
      return keyExtractor.extract(key);
   }

   protected int compare(SortKey key) {
      counter.count++;
      return comparator.compare(key);
   }

   @Override
   protected void notifyMoved(ListUpdateCallback listUpdateCallback, int oldPosition, int from, int newPosition, int to) {
      // Moves whose source and target match are dropped, so the callback sees only real position
      // changes; oldPosition and newPosition are not passed on.
      if (from != to) {
         listUpdateCallback.onMoved(from, to);
      }
   }

   @Override
   protected void notifyInserted(ListUpdateCallback listUpdateCallback, int position, int count) {
      // Only the count is forwarded to the callback.
      listUpdateCallback.onInserted(count);
   }
}
