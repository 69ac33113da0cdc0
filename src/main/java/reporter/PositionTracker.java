package reporter;

import android.util.SparseIntArray;

/**
 * Keeps a running position and a key/value table used to map it.
 * <p>
 * Subclasses call {@link #advance(int)} to move the current position.
 */
public abstract class PositionTracker {

    private final SparseIntArray table;
    private int position;

    public PositionTracker() {
        table = new SparseIntArray();
        position = 0;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Returns the value recorded for the current position, or the position itself. Example: after
     * record(3, 10) and advance(3), this returns 10; at position 4 it returns 4.
     */
    public final int lookup() {
        int index = table.indexOfKey(position);

        if (index < 0) {
            return position;
        }

        return table.valueAt(index);
    }

    public final void record(int key, int value) {
        table.put(key, value);
    }

    /**
     * Resets both the table and the position to zero.
     */
    public void clear() {
        table.clear();
        position = 0;
    }

    protected final void advance(int count) {
        position += count;
    }
}
