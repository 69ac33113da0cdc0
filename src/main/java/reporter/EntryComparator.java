package reporter;

import java.util.Comparator;

/**
 * Compare two nodes with the following semantics:
 * <p>
 * o higher priority values are ordered before lower priority values.
 * o two nodes that both have the pinned flag set are equal
 * o a pinned node is ordered before an non-pinned node
 * o in all other cases the pinned flags are ignored
 */
class EntryComparator implements Comparator {
  final MemoryStore store;

  EntryComparator(MemoryStore store) {
    this.store = store;
  }

  public int compareEntries(AppInfoHolder2 e1, AppInfoHolder2 e2) {
    // Reversed subtraction puts the higher priority first. Pinned flags are consulted only on a
    // priority tie.
    int c = e2.priority - e1.priority;
    if (c == 0) {
      if (e1.pinned && e2.pinned)
        return 0;  // entries are identical
      else if (e1.pinned)
        return -1; // e1 goes before e2
      else if (e2.pinned)
        return 1;  // e2 goes before e1
    }

    // Equal priority with neither entry pinned yields 0.
    return c;
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Arguments that are not AppInfoHolder2 throw ClassCastException.
    return compareEntries((AppInfoHolder2) o1, (AppInfoHolder2) o2);
  }
}
