package reporter;

/**
 * An entry ordered by time, then by key.
 */
interface SortEntry {
    long getTimestamp();

    String getKey();
}
