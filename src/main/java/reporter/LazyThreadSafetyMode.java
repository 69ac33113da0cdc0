package reporter;

/**
 * How a lazy value guards its first computation between threads (as kotlin.LazyThreadSafetyMode).
 */
public enum LazyThreadSafetyMode {
    /** One thread computes the value under a lock. */
    SYNCHRONIZED,
    /** Several threads may compute it; the first value stored wins. */
    PUBLICATION,
    /** No guard: for use from one thread only. */
    NONE
}
