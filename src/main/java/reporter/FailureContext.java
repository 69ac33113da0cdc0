package reporter;

/**
 * Where a failure that a FailureHandler decides on comes from.
 */
public final class FailureContext {
    /**
     * Why the failure occurs. The tree names no value.
     */
    public enum Reason {
    }
}
