/*
 * A ChainValidNode wrapping a job whose shouldRetry refuses every failure.
 */
package reporter;

final class NeverRetryPolicy extends ChainValidNode {
    public NeverRetryPolicy(CoroutineJob job) {
        super(job);
    }

    @Override
    public boolean shouldRetry(Throwable e) {
        return false;
    }
}
