package org.lorvaria.mediation.am.db;

/**
 * Counts of what a repository wrote and removed, for its log line.
 */
public class DBLogRecord {
    private long added;
    private long removed;

    public void recordAdded(long rows) {
        added += Math.max(0, rows);
    }

    public void recordRemoved(long rows) {
        removed += Math.max(0, rows);
    }

    @Override
    public String toString() {
        return "DBLogRecord{added=" + added + ", removed=" + removed + "}";
    }
}
