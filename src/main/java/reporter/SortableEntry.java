/*
 * Entries are ordered only by sortKey string comparison; priority and title play no part.
 */
package reporter;

public class SortableEntry implements Comparable {
    public int priority;
    public String sortKey;
    public String title;

    public int compareByKey(SortableEntry other) {
        return this.sortKey.compareTo(other.sortKey);
    }

    @Override
    public int compareTo(Object o) {
        // A non-SortableEntry argument throws ClassCastException, and a null sortKey on either
        // side throws NullPointerException.
        SortableEntry other = (SortableEntry) o;
        return compareByKey(other);
    }
}
