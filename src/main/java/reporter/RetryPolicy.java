/*
 * Base retry settings: subclasses give the maximum retries and timeout, while by default retries
 * are off and spaced 1500 ms apart.
 */
package reporter;

public abstract class RetryPolicy {
    public abstract int getMaxRetries();

    public abstract long getTimeoutMs();

    public long getRetryIntervalMs() {
        return 1500L;
    }

    public boolean shouldRetry() {
        return false;
    }
}
