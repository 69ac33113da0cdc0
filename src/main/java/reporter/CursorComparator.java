/*
 * Specialises CollectionComparator to integer keys backed by a KeyTree cursor. The Comparable
 * overrides cast into typed Integer helpers that read, transform and swap keys. A swap moves the
 * cursor and bumps the new tree's change counter. Moves are reported only when the index really
 * changes, and changes are reported by start index alone.
 */
package reporter;

public class CursorComparator extends CollectionComparator {

    private ChangeLog.Counter counter = null;
    private KeyTree.Cursor cursor = null;

    public CursorComparator(DataSource source, KeyTree oldTree, KeyTree newTree, UpdatesListener updatesListener) {
        super(source, oldTree, updatesListener);
        // With a null newTree the counter and cursor stay null, and swapCursor dereferences both.
        if (newTree != null) {
            counter = newTree.getChanges().counter;
            cursor = newTree.openCursor(counter);
        }
    }

    @Override
    protected ChangeLog.Counter getCounter(KeyTree newTree) {
        return newTree.getChanges().counter;
    }

    protected Integer readInteger(KeyReader parser) {
        return parser.readInt();
    }

    protected Integer transformInteger(KeyTransform transform, Integer value) {
        return transform.apply(value);
    }

    protected int swapCursor(Integer newValue) {
        int result = cursor.getPosition();
        cursor.setPosition(newValue);
        // Each swap counts as one change. The returned value is the position before the move: with
        // the cursor at 3, swapping to 7 returns 3.
        counter.value++;
        return result;
    }

    @Override
    protected void onPositionChanged(UpdatesListener updatesListener, int oldIndex, int oldSize, int newIndex, int newSize) {
        if (oldIndex != newIndex) {
            updatesListener.onMoved(oldIndex, newIndex);
        }
    }

    @Override
    protected void onItemsChanged(UpdatesListener updatesListener, int startIndex, int numberOfItems) {
        updatesListener.onChanged(startIndex);
    }

    @Override
    protected int swapKey(Comparable value) {
        return swapCursor((Integer) value);
    }

    @Override
    protected Comparable transformKey(KeyTransform transform, Comparable value) {
        return transformInteger(transform, (Integer) value);
    }

    @Override
    protected Comparable readKey(KeyReader parser) {
        return readInteger(parser);
    }
}
