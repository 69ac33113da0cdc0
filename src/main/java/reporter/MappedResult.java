package reporter;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Wraps an AbstractMappedResult so that its onSubscribe/onNext/onError/onComplete may be called
 * from several threads: the calls are made one at a time, under this wrapper's lock.
 */
final class MappedResult<T> extends AbstractMappedResult<T> {
    private final AbstractMappedResult<T> actual;

    MappedResult(AbstractMappedResult<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        actual.subscribe(subscriber);
    }

    @Override
    public synchronized void onSubscribe(Subscription subscription) {
        actual.onSubscribe(subscription);
    }

    @Override
    public synchronized void onNext(T value) {
        actual.onNext(value);
    }

    @Override
    public synchronized void onError(Throwable error) {
        actual.onError(error);
    }

    @Override
    public synchronized void onComplete() {
        actual.onComplete();
    }
}
