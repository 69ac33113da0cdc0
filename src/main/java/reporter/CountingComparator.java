/*
 * Comparator step over SortKey values that counts each key comparison and reports list moves and
 * removals to a callback. Both the counter and the key comparator come from the copy node at
 * construction. compareKeys uses both of them, so it needs a non-null copy.
 */
package reporter;

public class CountingComparator extends BaseComparator<SortKey> {
	private Counters.Counter counter = null;
	private TreeNode.KeyComparator comparator = null;

	public CountingComparator(Config config, TreeNode node, TreeNode copy, ListChangeCallback callback) {
		super(config, node, callback);
		if (copy != null) {
			counter = copy.getInfo().counter;
			comparator = copy.getComparator(counter);
		}
	}

	@Override
	protected Counters.Counter getCounter(TreeNode node) {
		return node.getInfo().counter;
	}

	@Override
	protected SortKey getSortKey(KeyHolder newer) {
		return newer.getSortKey();
	}

	@Override
	protected SortKey extractKey(KeyExtractor extractor, SortKey newer) {
		return extractor.extract(newer);
	}

	@Override
	protected int compareKeys(SortKey newer) {
		// 记录比较次数
		++counter.count;
		return comparator.compare(newer);
	}

	@Override
	protected void notifyChanged(ListChangeCallback callback, int fromPosition, int fromOffset, int toPosition, int toOffset) {
		// A move is reported only between different positions, so a change that stays at the same
		// position sends nothing.
		if (fromPosition != toPosition) {
			callback.onMoved(fromPosition, toPosition);
		}
	}

	@Override
	protected void notifyRemoved(ListChangeCallback callback, int offset, int dropped) {
		callback.onRemoved(offset);
	}

}
