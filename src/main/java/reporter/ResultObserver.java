package reporter;

import io.reactivex.rxjava3.core.FlowableSubscriber;

/**
 * Receives results: RxJava's FlowableSubscriber under this tree's name.
 */
public interface ResultObserver<T> extends FlowableSubscriber<T> {
}
