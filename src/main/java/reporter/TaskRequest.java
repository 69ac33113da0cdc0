package reporter;

/**
 * Why the cached tasks are checked: flush saves everything first, force refreshes tasks that
 * have not expired yet. Its name is what the check logs.
 */
public enum TaskRequest {
    /** The timer's periodic round: only expired tasks are refreshed. */
    MSG_TIMER(false, false);

    public final boolean flush;
    public final boolean force;

    TaskRequest(boolean flush, boolean force) {
        this.flush = flush;
        this.force = force;
    }
}
