/*
 * Holds two shared Decision constants, typed as Object, for failure handling.
 */
package reporter;

public final class FailureDecisions {
    public static final Object noDecision = new Decision("NO_DECISION");

    public static final Object retryAtomic = new Decision("RETRY_ATOMIC");
}
