package reporter;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * Redeclares SimpleQueue.poll without its checked Throwable, so callers need not catch it.
 */
public interface PollableTaskSource<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
