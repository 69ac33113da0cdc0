package reporter;

/**
 * Thread an adapter provider's adapters are loaded on.
 */
public final class ExecutionMode {
    public enum ThreadType {
        MainThread,
        WorkThread
    }
}
