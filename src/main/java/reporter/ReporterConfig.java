package reporter;

/**
 * What one collection round hands to each CachedTask: the remote settings, the request's limit
 * that a task's limit source is compared with, and the server tables the round carries.
 */
public class ReporterConfig {
    private final long limit;
    private final TableHolder.Root root;
    private int updateCount;

    public ReporterConfig(long limit, TableHolder.Root root) {
        this.limit = limit;
        this.root = root;
    }

    public RemoteConfig getConfigSource() {
        return RemoteConfig.instance;
    }

    public long getLimit() {
        return limit;
    }

    public TableHolder.Root getRoot() {
        return root;
    }

    /** The entry slot of the root that the last task wrote out (24 for items, 4 for records). */
    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
