/*
 * Subscriber that redeclares onSubscribe for callback-driven subscribers.
 */
package reporter;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface CallbackObserver<T> extends Subscriber<T> {
    @Override
    void onSubscribe(Subscription s);
}
